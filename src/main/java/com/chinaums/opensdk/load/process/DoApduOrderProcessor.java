/*
 * Handles bank-card APDU requests from web pages asynchronously. The raw request is wrapped in an
 * inner model that reads the action from "info" and, for sendApdu only, the command from "data".
 * execute checks that a request model exists and hands off to dispatchApduOrder. dispatchApduOrder
 * calls the device delegate's powerOnIcc, powerOffIcc or sendApdu, and the page is answered from
 * the listener callbacks. onCallback either repeats the dispatch or reports a connection failure.
 */
package com.chinaums.opensdk.load.process;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.load.model.data.DynamicWebModel;
import com.chinaums.opensdk.load.model.reqres.AbsWebRequestModel;
import com.chinaums.opensdk.load.process.listener.ProcessListener;
import com.chinaums.opensdk.manager.OpenDelegateManager;

import java.util.Map;

/**
 * Description: 银行卡 APDU 指令接口<br>
 * <p>
 */
public final class DoApduOrderProcessor extends AbsStdDynamicProcessor {
    @Override
    protected final void execute(DynamicWebModel model) {
        try {
            // Without a request model there is nothing to dispatch, so the throw jumps to the
            // catch below and the page gets the exception callback, just as it does for an
            // exception raised while dispatching.
            if (model.getRequestModel() != null) {
                dispatchApduOrder(model);
            } else {
                throw new Exception("我去，怎么没有，肯定哪里错了.");
            }
        } catch (final Exception e) {
            apiRunExceptionCallBack(model, e);
        }

    }

    /**
     * <p>统一调用银行卡接口，根据不同的 action, 调用下层不同的接口</p>
     */
    private void dispatchApduOrder(DynamicWebModel model) {
        // The action is matched case-insensitively; an action other than powerOn, powerOff or
        // sendApdu is rejected with an exception, which the caller answers through the exception
        // callback.
        DoApduOrderWebRequestModel requestModel = (DoApduOrderWebRequestModel) model.getRequestModel();
        // 获取 action
        String action = requestModel.getAction();

        // 各个 action 调用不同的函数
        if ("powerOn".equalsIgnoreCase(action)) {
            // 上电
            OpenDelegateManager.getProcessDelegate().getDynamicUmsDeviceAndPay().powerOnIcc(model.getActivity(), new ProcessListener() {
                @Override
                public void onError(String errorCode, String errorMsg) {
                    // The delegate's error code and message are passed through unchanged, with the
                    // fixed string "error" as the third argument.
                    setRespAndCallWeb(model, createErrorResponse(errorCode, errorMsg, "error"));
                }

                @Override
                public void onSuccess(Map<String, Object> response) {
                    // The delegate's result map is turned into the JSON success payload as is.
                    JSONObject jsonObject = new JSONObject(response);
                    setRespAndCallWeb(model, createSuccessResponse(jsonObject));
                }
            });

        } else if ("powerOff".equalsIgnoreCase(action)) {
            // 下电
            OpenDelegateManager.getProcessDelegate().getDynamicUmsDeviceAndPay().powerOffIcc(model.getActivity(), new ProcessListener() {
                @Override
                public void onError(String errorCode, String errorMsg) {
                    setRespAndCallWeb(model, createErrorResponse(errorCode, errorMsg, "error"));
                }

                @Override
                public void onSuccess(Map<String, Object> response) {
                    // Power-off ignores the delegate's map and answers success with a null
                    // payload.
                    setRespAndCallWeb(model, createSuccessResponse(null));
                }
            });

        } else if ("sendApdu".equalsIgnoreCase(action)) {
            // 执行银行卡指令
            OpenDelegateManager.getProcessDelegate().getDynamicUmsDeviceAndPay().sendApdu(model.getActivity(), requestModel.getApdu(), new ProcessListener() {
                @Override
                public void onError(String errorCode, String errorMsg) {
                    setRespAndCallWeb(model, createErrorResponse(errorCode, errorMsg, "error"));
                }

                @Override
                public void onSuccess(Map<String, Object> response) {
                    // As with power-on, the response map reaches the page unchanged.
                    JSONObject jsonObject = new JSONObject(response);
                    setRespAndCallWeb(model, createSuccessResponse(jsonObject));
                }
            });
        } else {
            throw new IllegalArgumentException("不支持的 action: " + action);
        }

    }

    @Override
    public final IDynamicProcessor.DynamicRequestType getProcessorType() {
        // The result is not returned from execute; it reaches the page later through
        // setRespAndCallWeb inside a listener.
        return IDynamicProcessor.DynamicRequestType.ASYNCHRONIZED;
    }

    @Override
    public final int getType() {
        return 6013;
    }


    @Override
    protected final AbsWebRequestModel makeNewWebRequestModel(DynamicWebModel dynamicWebModel) {
        // Only wraps the raw request object; the inner class fills action and apdu in
        // initByRequest.
        return new DoApduOrderWebRequestModel(dynamicWebModel.getRequestObj());
    }

    @Override
    public final void onCallback(DynamicWebModel model, int requestCode, Intent data) {
        // A requestCode equal to Activity.RESULT_OK repeats the whole dispatch with the same
        // model, so the stored action runs again. Any other value answers with error code 0011.
        if (requestCode == Activity.RESULT_OK) {
            dispatchApduOrder(model);
        } else {
            setRespAndCallWeb(model, createErrorResponse("0011", "设备连接失败", "error"));
        }
    }

    /**
     * As a non-static inner class, each instance keeps a reference to its enclosing processor.
     */
    private class DoApduOrderWebRequestModel extends AbsWebRequestModel {

        private String action;
        private String apdu;

        public DoApduOrderWebRequestModel(JSONObject requestObj) {
            super(requestObj);
        }

        public String getAction() {
            return action;
        }

        public String getApdu() {
            return apdu;
        }

        @Override
        protected void initByRequest() {
            // 取传入的参数
            JSONObject reqData = getRequest().getJSONObject("data");

            // action
            JSONObject info = getRequest().getJSONObject("info");
            // The action comes from "info", not "data", and decides below whether an apdu is read
            // at all.
            action = info.getString("action");

            // apdu
            if ("sendApdu".equalsIgnoreCase(action)) {
                // apdu is left null for powerOn and powerOff, and only the sendApdu branch passes
                // it to the delegate.
                apdu = reqData.getString("apdu");
            }

        }
    }
}
