/*
 * Forwards a unified-payment request from the web page to the process delegate and turns the
 * delegate's answer into a web response. execute posts to the model's handler a call to
 * processUnifyPay, passing the whole request object as a string plus a DynamicAPICallback. When
 * the delegate answers, onCallback reads the Intent's "result" extra as JSON and chooses the
 * success or error response by reply code.
 */
package com.chinaums.opensdk.load.process;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.load.model.data.DynamicWebModel;
import com.chinaums.opensdk.load.model.reqres.AbsWebRequestModel;
import com.chinaums.opensdk.load.process.listener.DynamicAPICallback;
import com.chinaums.opensdk.manager.OpenDelegateManager;
import com.chinaums.opensdk.util.JsonUtils;

public class UnifyPayProcessor extends AbsStdDynamicProcessor {
    /**
     * onCallback treats this reply code as a successful payment; any other code takes the error
     * path.
     */
    public static final int UNIFY_PAY_RESULT = 1000;

    @Override
    public DynamicRequestType getProcessorType() {
        return DynamicRequestType.ASYNCHRONIZED;
    }

    @Override
    public int getType() {
        return 3102;
    }

    @Override
    protected AbsWebRequestModel makeNewWebRequestModel(DynamicWebModel model) {
        return new UnifyPayRequestModel(model.getRequestObj());
    }

    public void onCallback(DynamicWebModel model, int appReplyCode, Intent data) {
        // The result extra is read as JSON text and serves as the success body, and, on failure,
        // as the source of errCode and errInfo.
        final String result = data.getStringExtra("result");

        JSONObject jo = JsonUtils.convert2Json(result);
        // For example, a reply code of 1000 sends the parsed result whole, while a code of 0 sends
        // its errCode and errInfo as the error code and message.
        if (UNIFY_PAY_RESULT == appReplyCode) {
            setRespAndCallWeb(model, createSuccessResponse(jo));
        } else {
            setRespAndCallWeb(model, createErrorResponse(jo.getString("errCode"), jo.getString("errInfo"), "error"));
        }
    }
    @Override
    protected void execute(final DynamicWebModel model) {
        model.getHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    DynamicAPICallback apiCallback = new DynamicAPICallback() {
                        @Override
                        public void onAPICallback(int appReplyCode, Intent backIntent) {
                            try {
                                // Exceptions raised while building the response are reported
                                // through apiRunExceptionCallBack, so the page still gets an
                                // answer.
                                onCallback(model, appReplyCode, backIntent);
                            } catch (Exception e) {
                                apiRunExceptionCallBack(model, e);
                            }
                        }

                    };
                    OpenDelegateManager.getProcessDelegate().getOpenDynamicProcessorDelegate()
                            .processUnifyPay(model.getActivity(), 3102, model.getRequestObj().toString(), apiCallback);
                } catch (Exception e) {
                    apiRunExceptionCallBack(model, e);
                }
            }
        });
    }

    /**
     * When the request is initialised, reads data.payChannel as an int, which fastjson's
     * getIntValue gives as 0 if absent, and data.payData as a string.
     */
    private class UnifyPayRequestModel extends AbsWebRequestModel {

        public UnifyPayRequestModel(JSONObject requestObj) {
            super(requestObj);
        }

        @Override
        protected void initByRequest() {
            JSONObject params = getRequest().getJSONObject("data");
            payChannel = params.getIntValue("payChannel");
            payData = params.getString("payData");
        }

        private int payChannel;
        private String payData;

        public int getPayChannel() {
            return payChannel;
        }

        public String getPayData() {
            return payData;
        }
    }

}
