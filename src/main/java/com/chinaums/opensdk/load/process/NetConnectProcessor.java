/*
 * Forwards a web page's network request and returns the outcome to the page. The request model
 * reads uri, backendEnvironment and a business data object from the request's data object and adds
 * the device boxId. execute posts sendNetConnect to the model's handler, which hands the request
 * to the process delegate's dynamic-processor delegate. Each callback outcome becomes a
 * BaseResponse passed to setRespAndCallWeb, and any exception goes to apiRunExceptionCallBack.
 */
package com.chinaums.opensdk.load.process;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.download.model.BasePack;
import com.chinaums.opensdk.load.model.data.DynamicWebModel;
import com.chinaums.opensdk.load.model.reqres.AbsWebRequestModel;
import com.chinaums.opensdk.load.view.AbsBizWebView;
import com.chinaums.opensdk.manager.OpenDelegateManager;
import com.chinaums.opensdk.manager.OpenDialogManager;
import com.chinaums.opensdk.net.Timeout;
import com.chinaums.opensdk.net.UmsConnection;
import com.chinaums.opensdk.net.base.BaseResponse;
import com.chinaums.opensdk.net.base.IRequestCallback;
import com.chinaums.opensdk.net.base.NormalBaseResponse;
import com.chinaums.opensdk.util.UmsLog;

/**
 * 网络请求接口
 */
public final class NetConnectProcessor extends AbsStdDynamicProcessor {


    public class NetConnectRequestModel extends AbsWebRequestModel {

        private String uri;

        private JSONObject bizData;

        private String backendEnvironment;

        public NetConnectRequestModel(JSONObject request) {
            super(request);
        }

        protected void initByRequest() {
            // Reads from the request's data object; if that object is absent, getJSONObject
            // returns null and these calls throw.
            uri = getRequest().getJSONObject("data").getString("uri");
            backendEnvironment = getRequest().getJSONObject("data").getString("backendEnvironment");
            bizData = getRequest().getJSONObject("data").getJSONObject("data");
            // A missing nested data object becomes an empty one, so the boxId put below and
            // getData's clone have a map to work on.
            bizData = bizData == null ? new JSONObject() : bizData;
            fillBoxIdForBizData();
        }

        /**
         * 报文通讯类中硬性附加设备信息
         */
        private void fillBoxIdForBizData() {
            try {
                // Any failure in the delegate chain is logged and swallowed, so the request still
                // goes out, just without boxId.
                bizData.put("boxId", OpenDelegateManager.getProcessDelegate().getClient().getBoxId());
            } catch (Exception e) {
                UmsLog.e("报文通讯类中附加设备信息出错");
            }
        }

        public String getUri() {
            return uri;
        }

        public JSONObject getData() {
            // Returns a clone, so a caller that changes the result leaves bizData as filled.
            return (JSONObject) this.bizData.clone();
        }

        public String getBackendEnvironment() {
            return backendEnvironment;
        }
    }

    @Override
    public final void onCallback(DynamicWebModel model, int requestCode, Intent data) {
        // no need to implements
    }

    @Override
    public final DynamicRequestType getProcessorType() {
        return DynamicRequestType.ASYNCHRONIZED;
    }

    @Override
    public final int getType() {
        return 2051;
    }

    @Override
    protected final void execute(final DynamicWebModel model) {
        try {
            // The cast assumes the stored request model came from makeNewWebRequestModel below.
            final NetConnectRequestModel requestModel = (NetConnectRequestModel) model.getRequestModel();
            if (requestModel == null) {
                // Throwing here routes the null case into the same catch and
                // apiRunExceptionCallBack as other failures.
                throw new Exception("AbsWebRequestModel == null");
            }
            model.getHandler().post(new Runnable() {
                public void run() {
                    // Exceptions thrown later on the handler thread cannot reach the outer catch,
                    // so the runnable has its own.
                    try {
                        sendNetConnect(model, requestModel);
                    } catch (Exception e) {
                        UmsLog.e("", e);
                        apiRunExceptionCallBack(model, e);
                    }
                }
            });
        } catch (Exception e) {
            UmsLog.e("", e);
            apiRunExceptionCallBack(model, e);
        }
    }

    private void sendNetConnect(final DynamicWebModel model, NetConnectRequestModel requestModel) {

        // The actual network work is done by the delegate; this method only maps each callback
        // outcome to a response for the page.
        OpenDelegateManager.getProcessDelegate().getOpenDynamicProcessorDelegate()
                .processNetConnect(model, requestModel, new IRequestCallback() {

                    @Override
                    public void onTimeout(Context context) {
                        // A timeout becomes an error response with the CONNECT_TIMEOUT message.
                        BaseResponse baseResponse = createErrorResponse(com.chinaums.opensdk.cons.OpenConst.Message.
                                CONNECT_TIMEOUT, "timeout");
                        setRespAndCallWeb(model, baseResponse);
                    }

                    @Override
                    public void onSuccess(Context context, BaseResponse data) {
                        // The raw JSON body is parsed and passed to the page as a success
                        // response.
                        JSONObject jsonData = JSON.parseObject(data._rawJson);
                        BaseResponse baseResponse = createSuccessResponse(jsonData);
                        setRespAndCallWeb(model, baseResponse);
                    }

                    @Override
                    public void onNetError(Context context, String code, String msg, int id) {
                        // Network errors keep their code and message in the error response.
                        BaseResponse baseResponse = createErrorResponse(code, msg, "error");
                        setRespAndCallWeb(model, baseResponse);
                    }

                    @Override
                    public void onError(Context context, String code, String msg, BaseResponse data) {
                        // A server-reported error still carries a body, so its raw JSON is passed
                        // through createSuccessResponse, leaving the page to read the server's own
                        // code and message.
                        JSONObject data1 = JSON.parseObject(data._rawJson);
                        BaseResponse baseResponse = createSuccessResponse(data1);
                        setRespAndCallWeb(model, baseResponse);
                    }
                });
    }

    /**
     * Sends the request directly through UmsConnection with the normal timeout, mapping callbacks
     * the same way as sendNetConnect.
     */
    private void requestServer(final DynamicWebModel model, NetConnectRequestModel requestModel) {
        JSONObject jsonData = requestModel.getData();
        String backendEnvironment = requestModel.getBackendEnvironment();
        BasePack basePack = ((AbsBizWebView) model.getWebView()).getBasePack();
        // Without a base pack on the web view, appId is sent as an empty string.
        String appId = basePack != null ? basePack.getAppId() : "";
        UmsConnection.doServerRequest(model.getActivity(), requestModel.getUri(),
                appId, backendEnvironment, jsonData, Timeout.NORMAL, NormalBaseResponse.class, OpenDialogManager.getInstance(), new IRequestCallback() {

                    @Override
                    public void onTimeout(Context context) {
                        BaseResponse baseResponse = createErrorResponse(com.chinaums.opensdk.cons.
                                OpenConst.Message.CONNECT_TIMEOUT, "timeout");
                        setRespAndCallWeb(model, baseResponse);
                    }

                    @Override
                    public void onSuccess(Context context, BaseResponse data) {
                        JSONObject jsonData = JSON.parseObject(data._rawJson);
                        BaseResponse baseResponse = createSuccessResponse(jsonData);
                        setRespAndCallWeb(model, baseResponse);
                    }

                    @Override
                    public void onNetError(Context context, String code, String msg, int id) {
                        BaseResponse baseResponse = createErrorResponse(code, msg, "error");
                        setRespAndCallWeb(model, baseResponse);
                    }

                    @Override
                    public void onError(Context context, String code, String msg, BaseResponse data) {
                        JSONObject data1 = JSON.parseObject(data._rawJson);
                        BaseResponse baseResponse = createSuccessResponse(data1);
                        setRespAndCallWeb(model, baseResponse);
                    }
                });
    }

    @Override
    protected final AbsWebRequestModel makeNewWebRequestModel(DynamicWebModel model) {
        // Builds the request model from the raw request object; execute relies on it being this
        // type.
        return new NetConnectRequestModel(model.getRequestObj());
    }
}
