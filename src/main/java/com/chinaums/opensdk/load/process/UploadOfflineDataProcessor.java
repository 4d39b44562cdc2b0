/*
 * Passes an offline-transaction upload request from the web page to the device-and-pay delegate
 * and returns the delegate's result to the page. makeNewWebRequestModel wraps the raw request in
 * RequestModel, whose initByRequest reads identifier, transactionId and boxId from its "data"
 * object. execute passes these values and a ProcessListener to uploadOfflineTransactionInfo. On
 * success the listener parses the "detail" entry into UploadDetail, wraps it in
 * UploadOfflineDataResponse and sends it as JSON; on error it sends the delegate's message.
 * Results arrive only through the listener, so onCallback does nothing.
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
 * 上传离线交易信息。
 */
public final class UploadOfflineDataProcessor extends AbsStdDynamicProcessor {
    @Override
    protected final void execute(final DynamicWebModel dynamicWebModel) {
        final Activity activity = dynamicWebModel.getActivity();
        try {
            // The cast relies on makeNewWebRequestModel having built this model as a RequestModel;
            // a null model is turned into an exception so that it reaches the catch below.
            final RequestModel requestModel = (RequestModel) dynamicWebModel.getRequestModel();
            if (requestModel == null) {
                throw new Exception("我去，怎么没有，肯定哪里错了.");
            }

            // Exceptions thrown while starting the upload go to apiRunExceptionCallBack; failures
            // the delegate reports later arrive through onError instead.
            OpenDelegateManager.getProcessDelegate().getDynamicUmsDeviceAndPay().uploadOfflineTransactionInfo(activity, requestModel.getIdentifier(),
                    requestModel.getTransactionId(), requestModel.getBoxId(), new ProcessListener() {
                        @Override
                        public void onError(String respCode, String respMessage) {
                            // Only respMessage is forwarded; respCode is dropped and the second
                            // argument is always the fixed string "error".
                            setRespAndCallWeb(dynamicWebModel, createErrorResponse(respMessage, "error"));
                        }

                        @Override
                        public void onSuccess(Map<String, Object> respMap) {
                            UploadDetail uploadDetail = new UploadDetail();

                            Object detail = respMap.get("detail");
                            // The detail value is converted with toString and parsed as JSON, so
                            // its text has to match UploadDetail's four string fields.
                            uploadDetail = JsonUtils.fromJsonString(detail.toString(), UploadDetail.class);

                            UploadOfflineDataResponse response = new UploadOfflineDataResponse();
                            response.setDetail(uploadDetail);
                            // The wrapper, not UploadDetail itself, is what gets serialized for
                            // the page.
                            setRespAndCallWeb(dynamicWebModel, createSuccessResponse(JsonUtils.convert2Json(response)));
                        }
                    });
        } catch (Exception e) {
            apiRunExceptionCallBack(dynamicWebModel, e);
        }
    }

    @Override
    protected final AbsWebRequestModel makeNewWebRequestModel(final DynamicWebModel dynamicWebModel) {
        // Builds the RequestModel, whose constructor hands the raw request object to
        // AbsWebRequestModel.
        return new RequestModel(dynamicWebModel.getRequestObj());
    }

    @Override
    public final DynamicRequestType getProcessorType() {
        return DynamicRequestType.ASYNCHRONIZED;
    }

    @Override
    public final void onCallback(DynamicWebModel dynamicWebModel, int resultCode, Intent intent) {
        //回调使用ProcessListener，无需处理。
    }

    @Override
    public final int getType() {
        return 8002;
    }

    // --------------------------------------------内部类 RequestModel-------------------------------------------------
    private class RequestModel extends AbsWebRequestModel {
        private String identifier;
        private String transactionId;
        private String boxId;

        public RequestModel(JSONObject requestObj) {
            super(requestObj);
        }

        @Override
        protected void initByRequest() {
            // All three fields come from the request's nested "data" object and are read as
            // strings.
            JSONObject data = getRequest().getJSONObject("data");

            this.identifier = data.getString("identifier");
            this.transactionId = data.getString("transactionId");
            this.boxId = data.getString("boxId");
        }

        public String getIdentifier() {
            return identifier;
        }

        public String getTransactionId() {
            return transactionId;
        }

        public String getBoxId() {
            return boxId;
        }

    }

    // ----------------------------------------内部DTO UploadOfflineDataResponse-----------------------------------------
    class UploadOfflineDataResponse {
        private UploadDetail detail;

        public UploadDetail getDetail() {
            return detail;
        }

        public void setDetail(UploadDetail detail) {
            this.detail = detail;
        }
    }

    /**
     * Holds the upload summary parsed from the delegate's detail text: the amount and the success,
     * error and timeout counts, all kept as strings.
     */
    class UploadDetail {
        private String amount;
        //成功笔数
        private String successCount;
        //失败笔数
        private String errorCount;
        private String timeoutCount;

        public String getAmount() {
            return amount;
        }

        public String getErrorCount() {
            return errorCount;
        }

        public String getSuccessCount() {
            return successCount;
        }

        public String getTimeoutCount() {
            return timeoutCount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setErrorCount(String errorCount) {
            this.errorCount = errorCount;
        }

        public void setSuccessCount(String successCount) {
            this.successCount = successCount;
        }

        public void setTimeoutCount(String timeoutCount) {
            this.timeoutCount = timeoutCount;
        }

    }
}
