/*
 * Handles an asynchronous web request to print a bill on a device. execute takes pageCount and
 * context from the inner request model and hands them to the device-and-pay delegate's
 * boxPrintBill. The delegate answers through a ProcessListener: a success map is converted to JSON
 * and an error message becomes an error response, and both reach the web via setRespAndCallWeb.
 * onCallback repeats the print when it gets RESULT_OK and otherwise answers with a fixed
 * connection-failure error. Exceptions raised before the delegate call, such as a missing request
 * model, go to apiRunExceptionCallBack.
 */
package com.chinaums.opensdk.load.process;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.load.model.data.DynamicWebModel;
import com.chinaums.opensdk.load.model.reqres.AbsWebRequestModel;
import com.chinaums.opensdk.load.process.listener.ProcessListener;
import com.chinaums.opensdk.manager.OpenDelegateManager;
import com.chinaums.opensdk.util.JsonUtils;

import java.util.Map;

/**
 * Description: 打印账单能力<br>
 * <p>
 *
 * @see AbsStdDynamicProcessor
 */
public final class BoxPrintProcessor extends AbsStdDynamicProcessor {
    @Override
    protected final void execute(DynamicWebModel model) {
        try {
            // The cast sits inside the try, so a request model of another type is caught and
            // reported through apiRunExceptionCallBack, the same way a null model is.
            BoxPrintWebRequestModel requestModel = (BoxPrintWebRequestModel) model.getRequestModel();
            if (requestModel != null) {
                printBill(model, requestModel.getPageCount(), requestModel.getContext());
            } else {
                throw new Exception("我去，怎么没有，肯定哪里错了.");
            }
        } catch (final Exception e) {
            apiRunExceptionCallBack(model, e);
        }

    }

    /**
     * The delegate takes context before count, the reverse of this method's parameter order, so
     * keep the two straight when editing the call.
     */
    private void printBill(DynamicWebModel model, String count, String context) {
        Activity activity = model.getActivity();
        OpenDelegateManager.getProcessDelegate().getDynamicUmsDeviceAndPay().boxPrintBill(
                activity, context, count, new ProcessListener() {
                    @Override
                    public void onError(String code, String msg) {
                        // Only the delegate's message reaches the web here; the error code passed
                        // to onError is dropped.
                        setRespAndCallWeb(model, createErrorResponse(msg, "error"));
                    }

                    @Override
                    public void onSuccess(Map<String, Object> response) {
                        setRespAndCallWeb(model, createSuccessResponse(JsonUtils.convert2Json(response)));
                    }
                });
    }


    @Override
    public final IDynamicProcessor.DynamicRequestType getProcessorType() {
        return IDynamicProcessor.DynamicRequestType.ASYNCHRONIZED;
    }

    @Override
    public final int getType() {
        return 6021;
    }


    @Override
    protected final AbsWebRequestModel makeNewWebRequestModel(DynamicWebModel dynamicWebModel) {
        return new BoxPrintWebRequestModel(dynamicWebModel.getRequestObj());
    }

    @Override
    public final void onCallback(DynamicWebModel model, int requestCode, Intent data) {
        // A RESULT_OK value reuses the request model parsed for the first call and prints again
        // with the same pageCount and context. Any other value sends error code "0011".
        if (requestCode == Activity.RESULT_OK) {
            BoxPrintWebRequestModel requestModel = (BoxPrintWebRequestModel) model.getRequestModel();
            printBill(model, requestModel.getPageCount(), requestModel.getContext());
        } else {
            setRespAndCallWeb(model, createErrorResponse("0011", "设备连接失败", "error"));
        }
    }

    /**
     * Holds the two print parameters that execute and onCallback read.
     */
    private class BoxPrintWebRequestModel extends AbsWebRequestModel {

        private String pageCount;
        private String context;

        public BoxPrintWebRequestModel(JSONObject requestObj) {
            super(requestObj);
        }

        public String getPageCount() {
            return pageCount;
        }

        public void setPageCount(String pageCount) {
            this.pageCount = pageCount;
        }

        public String getContext() {
            return context;
        }

        public void setContext(String context) {
            this.context = context;
        }

        @Override
        protected void initByRequest() {
            // 取传入的参数
            pageCount = getRequest().getJSONObject("data").getString("pageCount");

            context = getRequest().getJSONObject("data").getString("context");

        }
    }
}
