/*
 * Handles a web-side request for a third-party token. The request's data.otherMark string is
 * parsed into a request model. execute then posts work to the model's handler, which asks the
 * process delegate's getThirdToken for a token and relays the outcome to the page through
 * setRespAndCallWeb. As an asynchronous processor, it answers the web side only from one of the
 * four request callbacks, or from apiRunExceptionCallBack when starting the request throws.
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
 * 获取三方token(Android)
 */
public final class ThirdTokenProcessor extends AbsStdDynamicProcessor {
    @Override
    public IDynamicProcessor.DynamicRequestType getProcessorType() {
        return IDynamicProcessor.DynamicRequestType.ASYNCHRONIZED;
    }

    @Override
    public int getType() {
        // The type code 8031 sets this processor apart from ThirdTokenVerifyProcessor, which
        // returns 8032.
        return 8031;
    }

    @Override
    protected AbsWebRequestModel makeNewWebRequestModel(DynamicWebModel model) {
        // execute later casts model.getRequestModel() back to the inner NetConnectRequestModel, so
        // this factory has to build that type or the cast throws inside execute's try.
        return new ThirdTokenProcessor.NetConnectRequestModel(model.getRequestObj());
    }

    public void onCallback(DynamicWebModel model, int appReplyCode, Intent data) {
    }

    /**
     * Each callback below answers the page once through setRespAndCallWeb, using the model
     * captured here.
     */
    private void requestThirdToken(final DynamicWebModel model, ThirdTokenProcessor.NetConnectRequestModel requestModel) {
        OpenDelegateManager.getProcessDelegate().getOpenDynamicProcessorDelegate()
                .getThirdToken(model.getActivity(), requestModel.getOtherMark(), new IRequestCallback() {

                    public void onSuccess(final Context context, BaseResponse baseResponse) {
                        // The page gets the server's raw JSON body, parsed from _rawJson and
                        // wrapped whole in a success response rather than mapped to fields.
                        JSONObject jo = JSON.parseObject(baseResponse._rawJson);
                        setRespAndCallWeb(model, ThirdTokenProcessor.this.createSuccessResponse(jo));
                    }
                    public void onError(Context context, String errorCode, String message, BaseResponse baseResponse) {
                        JSONObject jo = JSON.parseObject(baseResponse._rawJson);
                        setRespAndCallWeb(model, ThirdTokenProcessor.this.createSuccessResponse(jo));
                    }
                    public void onNetError(Context context, String errorCode, String message, int resId) {
                        // Network failures carry no response body, so the delegate's own error
                        // code and message are forwarded with the "error" tag.
                        setRespAndCallWeb(model, ThirdTokenProcessor.this.createErrorResponse(errorCode, message, "error"));
                    }
                    public void onTimeout(final Context context) {
                        // A timeout supplies no code, so the CONNECT_TIMEOUT constant is sent with
                        // the "timeout" tag.
                        setRespAndCallWeb(model, ThirdTokenProcessor.this.createErrorResponse(OpenConst.Message.CONNECT_TIMEOUT, "timeout"));
                    }
                });
    }

    @Override
    protected final void execute(final DynamicWebModel model) {
        try {
            final ThirdTokenProcessor.NetConnectRequestModel requestModel = (ThirdTokenProcessor.NetConnectRequestModel) model.getRequestModel();
            // Throwing on a null request model sends this case into the outer catch, where it is
            // logged and reported like any other failure.
            if (requestModel == null) {
                throw new Exception("AbsWebRequestModel == null");
            } else {
                // Posting a Runnable to the model's Handler lets execute return at once; the token
                // request then starts on that handler's thread.
                model.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ThirdTokenProcessor.this.requestThirdToken(model, requestModel);
                        } catch (Exception e) {
                            UmsLog.e("", e);
                            ThirdTokenProcessor.this.apiRunExceptionCallBack(model, e);
                        }
                    }
                });
            }
        } catch (Exception e) {
            UmsLog.e("", e);
            this.apiRunExceptionCallBack(model, e);
        }
    }

    /**
     * Holds the otherMark string read from the request's data object, which requestThirdToken
     * hands to getThirdToken.
     */
    public class NetConnectRequestModel extends AbsWebRequestModel {
        private String otherMark;

        public NetConnectRequestModel(JSONObject requestObj) {
            super(requestObj);
        }

        protected void initByRequest() {
            JSONObject params = this.getRequest().getJSONObject("data");
            this.otherMark = params.getString("otherMark");
        }

        public String getOtherMark() {
            return this.otherMark;
        }
    }
}
