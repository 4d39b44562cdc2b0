/*
 * Answers a web page's asynchronous request for offline transaction records. It reads an
 * identifier prefix from the request's "data" object and asks the device-and-pay delegate for
 * stored offline transactions. Only records whose identifier starts with that prefix are kept, and
 * they are returned as JSON together with the client's box id. execute checks the request model
 * and starts the query, while onCallback runs the same query again when an activity returns
 * RESULT_OK. Every outcome reaches the web side through setRespAndCallWeb.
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
import com.chinaums.opensdk.util.UmsLog;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 获取离线交易数据处理类
 * </pre>
 */
public final class GetOfflineDataProcessor extends AbsStdDynamicProcessor {

    @Override
    protected final void execute(final DynamicWebModel model) {
        // Any exception raised while starting the query is passed to apiRunExceptionCallBack
        // instead of being thrown out of execute.
        try {
            // requestOfflineData casts the request model without checking it, so a null model is
            // turned into an exception here.
            if (model.getRequestModel() == null) {
                throw new Exception("我去，怎么没有，肯定哪里错了.");
            }
            requestOfflineData(model);
        } catch (Exception e) {
            apiRunExceptionCallBack(model, e);
        }
    }

    @Override
    public final int getType() {
        return 6012;
    }

    @Override
    public final IDynamicProcessor.DynamicRequestType getProcessorType() {
        // The result is not returned from execute; it arrives later, when the listener calls
        // setRespAndCallWeb.
        return IDynamicProcessor.DynamicRequestType.ASYNCHRONIZED;
    }

    @Override
    protected final AbsWebRequestModel makeNewWebRequestModel(DynamicWebModel model) {
        // Only the raw request JSON is passed in; initByRequest then fills identifier from it.
        return new GetOfflineDataRequestModel(model.getRequestObj());
    }

    @Override
    public final void onCallback(final DynamicWebModel model, int resultCode, Intent data) {
        // Any other result code, including a cancelled activity, produces error code "0011" with a
        // device-connection-failure message.
        if (resultCode == Activity.RESULT_OK) {
            requestOfflineData(model);
        } else {
            setRespAndCallWeb(model, createErrorResponse("0011", "设备连接失败", "error"));
        }
    }

    private void requestOfflineData(final DynamicWebModel model) {
        // This cast relies on makeNewWebRequestModel having built the model as a
        // GetOfflineDataRequestModel.
        final GetOfflineDataRequestModel requestModel = (GetOfflineDataRequestModel) model.getRequestModel();
        OpenDelegateManager.getProcessDelegate()
                .getDynamicUmsDeviceAndPay()
                .getOfflineTransactionInfo(model.getActivity(), new ProcessListener() {

                    @Override
                    public void onSuccess(Map<String, Object> result) {
                        try {
                            // This is an unchecked cast. If "data" is missing or holds another
                            // type, the loop below throws, and the catch turns the failure into an
                            // error response.
                            ArrayList<Hashtable<String, String>> offlineTransactionData = (ArrayList<Hashtable<String, String>>) result
                                    .get("data");
                            GetOfflineDataResponse response = new GetOfflineDataResponse();
                            // The box id is read from the client when the response is built, not
                            // when the request was made.
                            response.setBoxId(OpenDelegateManager.getProcessDelegate().getClient().getBoxId());
                            ArrayList<OfflineDataBean> dataBeanList = new ArrayList<>();
                            for (Hashtable<String, String> offlineData : offlineTransactionData) {
                                // Matching uses a prefix: identifier "AB" keeps "AB" and "AB01"
                                // but drops "XAB". A record with no "identifier" entry throws
                                // NullPointerException, which replaces the whole result with an
                                // error.
                                if (offlineData.get("identifier").startsWith(requestModel.getIdentifier())) {
                                    OfflineDataBean bean = new OfflineDataBean();
                                    // The delegate's "PAN" entry becomes cardNumber; the other
                                    // values are copied from keys with the same names.
                                    bean.setCardNumber(offlineData.get("PAN"));
                                    bean.setIdentifier(offlineData.get("identifier"));
                                    bean.setOrderId(offlineData.get("orderId"));
                                    bean.setTransactionAmount(offlineData.get("transactionAmount"));
                                    bean.setTransactionId(offlineData.get("transactionId"));
                                    bean.setTransactionTime(offlineData.get("transactionTime"));
                                    dataBeanList.add(bean);
                                }
                            }
                            // If no record matches, an empty list is sent as a success, not an
                            // error.
                            response.setOfflineTransactionData(dataBeanList);
                            setRespAndCallWeb(model, createSuccessResponse(JsonUtils.convert2Json(response)));
                        } catch (Exception e) {
                            UmsLog.e("", e);
                            // This uses the two-argument createErrorResponse with the exception
                            // message, unlike the coded "0011" error in onCallback.
                            setRespAndCallWeb(model, createErrorResponse(e.getMessage(), "error"));
                        }
                    }

                    @Override
                    public void onError(String cancelId, String errormsg) {
                        // cancelId is ignored; only the delegate's error message reaches the web
                        // page.
                        setRespAndCallWeb(model, createErrorResponse(errormsg, "error"));
                    }
                });
    }

    /**
     * Holds the identifier prefix parsed from the web request; it is filled by initByRequest.
     */
    class GetOfflineDataRequestModel extends AbsWebRequestModel {

        private String identifier;

        public GetOfflineDataRequestModel(JSONObject requestObj) {
            super(requestObj);
        }

        public String getIdentifier() {
            return identifier;
        }

        @Override
        protected void initByRequest() {
            // fastjson returns null for a missing "data" object, so a request without one throws
            // NullPointerException on this line.
            identifier = getRequest().getJSONObject("data").getString("identifier");
        }
    }

    /**
     * This is the success payload, serialized by JsonUtils.convert2Json in onSuccess.
     */
    class GetOfflineDataResponse {

        private String boxId;

        private List<OfflineDataBean> offlineTransactionData;

        public String getBoxId() {
            return boxId;
        }

        public List<OfflineDataBean> getOfflineTransactionData() {
            return offlineTransactionData;
        }

        public void setBoxId(String boxId) {
            this.boxId = boxId;
        }

        public void setOfflineTransactionData(List<OfflineDataBean> offlineTransactionData) {
            this.offlineTransactionData = offlineTransactionData;
        }
    }

    /**
     * Holds one matching offline record; every value stays a string exactly as the delegate's map
     * supplied it.
     */
    class OfflineDataBean {

        private String cardNumber;  // 持卡人账号

        private String identifier; // 标识此笔交易的唯一标识

        private String orderId;  //订单号

        private String transactionAmount;  //交易金额

        private String transactionId;  //交易识别号

        private String transactionTime;  //交易时间

        public String getCardNumber() {
            return cardNumber;
        }

        public String getIdentifier() {
            return identifier;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getTransactionAmount() {
            return transactionAmount;
        }

        public String getTransactionId() {
            return transactionId;
        }

        public String getTransactionTime() {
            return transactionTime;
        }

        public void setCardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setTransactionAmount(String transactionAmount) {
            this.transactionAmount = transactionAmount;
        }

        public void setTransactionId(String transactionId) {
            this.transactionId = transactionId;
        }

        public void setTransactionTime(String transactionTime) {
            this.transactionTime = transactionTime;
        }
    }
}
