/*
 * Handles a web-side request to verify a third-party token. The request's data.jsonParam object is
 * kept as a JSON value and handed to the process delegate's verifyThirdToken from a Runnable
 * posted on the model's handler. Each delegate callback turns the outcome into a response for the
 * page through setRespAndCallWeb. Any exception raised while starting the call is logged and
 * reported through apiRunExceptionCallBack. As an asynchronous processor, it answers the page only
 * from those paths.
 */
package com.chinaums.opensdk.load.process;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.cons.OpenConst;
import com.chinaums.opensdk.load.model.data.DynamicWebModel;
import com.chinaums.opensdk.load.model.reqres.AbsWebRequestModel;
import com.chinaums.opensdk.manager.OpenDelegateManager;
import com.chinaums.opensdk.net.base.BaseResponse;
import com.chinaums.opensdk.net.base.IRequestCallback;
import com.chinaums.opensdk.util.UmsLog;

/**
 * 校验三方token(Android)
 */
public final class ThirdTokenVerifyProcessor extends AbsStdDynamicProcessor {
    @Override
    public IDynamicProcessor.DynamicRequestType getProcessorType() {
        return IDynamicProcessor.DynamicRequestType.ASYNCHRONIZED;
    }

    @Override
    public int getType() {
        // Returns 8032, which sets this processor apart from ThirdTokenProcessor's 8031.
        return 8032;
    }

    @Override
    protected AbsWebRequestModel makeNewWebRequestModel(DynamicWebModel model) {
        // execute casts getRequestModel() to this inner NetConnectRequestModel, so this factory
        // must build that type. Otherwise the cast throws ClassCastException, which execute's
        // catch logs and reports.
        return new ThirdTokenVerifyProcessor.NetConnectRequestModel(model.getRequestObj());
    }

    public void onCallback(DynamicWebModel model, int appReplyCode, Intent data) {
    }

    /**
     * Unlike the token fetch, the payload passed to the delegate here is the whole jsonParam
     * object rather than a string.
     */
    private void requestThirdTokenVerify(final DynamicWebModel model, ThirdTokenVerifyProcessor.NetConnectRequestModel requestModel) {
        OpenDelegateManager.getProcessDelegate().getOpenDynamicProcessorDelegate()
                .verifyThirdToken(model.getActivity(), requestModel.getOtherMark(), new IRequestCallback() {

                    public void onSuccess(final Context context, BaseResponse baseResponse) {
                        // A reply with a body is parsed from _rawJson and sent to the page
                        // unchanged inside a success response.
                        JSONObject jo = JSON.parseObject(baseResponse._rawJson);
                        setRespAndCallWeb(model, ThirdTokenVerifyProcessor.this.createSuccessResponse(jo));
                    }
                    public void onError(Context context, String errorCode, String message, BaseResponse baseResponse) {
                        JSONObject jo = JSON.parseObject(baseResponse._rawJson);
                        setRespAndCallWeb(model, ThirdTokenVerifyProcessor.this.createSuccessResponse(jo));
                    }
                    public void onNetError(Context context, String errorCode, String message, int resId) {
                        // Transport failures pass the delegate's own code and message through,
                        // tagged "error".
                        setRespAndCallWeb(model, ThirdTokenVerifyProcessor.this.createErrorResponse(errorCode, message, "error"));
                    }
                    public void onTimeout(final Context context) {
                        // Timeouts carry no code from the delegate, so CONNECT_TIMEOUT is sent
                        // with the "timeout" tag.
                        setRespAndCallWeb(model, ThirdTokenVerifyProcessor.this.createErrorResponse(OpenConst.Message.CONNECT_TIMEOUT, "timeout"));
                    }
                });
    }

    @Override
    protected final void execute(final DynamicWebModel model) {
        try {
            final ThirdTokenVerifyProcessor.NetConnectRequestModel requestModel = (ThirdTokenVerifyProcessor.NetConnectRequestModel) model.getRequestModel();
            // Throwing on a null request model routes this case through the outer catch, so it is
            // logged and answered through apiRunExceptionCallBack.
            if (requestModel == null) {
                throw new Exception("AbsWebRequestModel == null");
            } else {
                // Posting to the handler defers the verify call to the handler's thread, so
                // execute returns before the request starts.
                model.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ThirdTokenVerifyProcessor.this.requestThirdTokenVerify(model, requestModel);
                        } catch (Exception e) {
                            UmsLog.e("", e);
                            ThirdTokenVerifyProcessor.this.apiRunExceptionCallBack(model, e);
                        }
                    }
                });
            }
        } catch (Exception e) {
            UmsLog.e("", e);
            this.apiRunExceptionCallBack(model, e);
        }
    }

    public class NetConnectRequestModel extends AbsWebRequestModel {
        /**
         * Despite the name otherMark, this field holds the data.jsonParam object, not a string.
         */
        private JSONObject otherMark;

        public NetConnectRequestModel(JSONObject requestObj) {
            super(requestObj);
        }

        protected void initByRequest() {
            JSONObject params = this.getRequest().getJSONObject("data");
            this.otherMark = params.getJSONObject("jsonParam");
        }

        public JSONObject getOtherMark() {
            return this.otherMark;
        }
    }
}
