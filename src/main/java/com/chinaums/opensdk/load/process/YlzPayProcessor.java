/*
 * Starts a Ylz payment for the web page and reports the outcome back to it. execute reads payInfo
 * through YlzPayRequestModel, puts it in a Bundle and, on the model's handler, asks the processor
 * delegate to run processYlzPay with request code 3103, the same value getType returns. The
 * delegate's DynamicAPICallback routes the result to onCallback, which sends either a success
 * response or a fixed failure response.
 */
package com.chinaums.opensdk.load.process;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.load.model.data.DynamicWebModel;
import com.chinaums.opensdk.load.model.reqres.AbsWebRequestModel;
import com.chinaums.opensdk.load.process.listener.DynamicAPICallback;
import com.chinaums.opensdk.manager.OpenDelegateManager;
import com.chinaums.opensdk.util.JsonUtils;

/**
 * Ylz支付
 *
 */
public class YlzPayProcessor extends AbsStdDynamicProcessor {

    /**
     * Result code that onCallback treats as a completed payment; every other code produces the
     * 支付失败 error.
     */
    public static final int YLZ_PAY_RESULT = 1000;
    @Override
    protected void execute(final DynamicWebModel dynamicWebModel) {

        YlzPayRequestModel requestModel = (YlzPayRequestModel) dynamicWebModel.getRequestModel();

        // The Bundle is filled before posting, so payInfo is read on the calling thread and the
        // runnable only captures the finished bundle.
        final Bundle bundle = new Bundle();
        bundle.putString("payInfo", requestModel.getPayInfo());
        dynamicWebModel.getHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    DynamicAPICallback callback = new DynamicAPICallback() {
                        @Override
                        public void onAPICallback(int resultCode, Intent intent) {
                            // Exceptions raised inside onCallback, such as those caused by a null
                            // intent, are reported to the page and do not escape the delegate's
                            // callback.
                            try {
                                onCallback(dynamicWebModel, resultCode, intent);
                            } catch (Exception e) {
                                apiRunExceptionCallBack(dynamicWebModel, e);
                            }
                        }
                    };
                    OpenDelegateManager.getProcessDelegate().getOpenDynamicProcessorDelegate().processYlzPay(dynamicWebModel.getActivity(),
                            3103, bundle, callback);
                } catch (Exception e) {
                    apiRunExceptionCallBack(dynamicWebModel, e);
                }
            }
        });
    }

    @Override
    protected AbsWebRequestModel makeNewWebRequestModel(DynamicWebModel dynamicWebModel) {
        return new YlzPayRequestModel(dynamicWebModel.getRequestObj());
    }

    @Override
    public DynamicRequestType getProcessorType() {
        return DynamicRequestType.ASYNCHRONIZED;
    }

    @Override
    public void onCallback(DynamicWebModel dynamicWebModel, int resultCode, Intent intent) {
        if (resultCode == YLZ_PAY_RESULT) {
            // The payment result string from the intent's "result" extra becomes the success
            // payload after JSON conversion.
            String payResult = intent.getStringExtra("result");
            setRespAndCallWeb(dynamicWebModel, createSuccessResponse(JsonUtils.convert2Json(payResult)));
        } else {
            setRespAndCallWeb(dynamicWebModel, createErrorResponse("支付失败", "error"));
        }
    }

    @Override
    public int getType() {
        return 3103;
    }

    // --------------------------------------------内部类 YlzPayRequestModel-------------------------------------------------
    private class YlzPayRequestModel extends AbsWebRequestModel {

        private String payInfo;

        public YlzPayRequestModel(JSONObject requestObj) {
            super(requestObj);
        }

        @Override
        protected void initByRequest() {
            // payInfo is taken as a string from the nested "data" object.
            JSONObject data = getRequest().getJSONObject("data");
            payInfo = data.getString("payInfo");
        }

        public String getPayInfo() {
            return payInfo;
        }
    }
}
