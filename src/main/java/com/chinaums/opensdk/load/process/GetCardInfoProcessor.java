/*
 * Answers an asynchronous H5 request that looks up a bank card either by its track data or by its
 * card number. makeNewWebRequestModel wraps the page's JSON in a GetCardInfoRequestModel, whose
 * initByRequest chooses which fields to read from the info.action value, and execute then passes
 * that model to getCardInfo. getCardInfo fills a QueryBankCardRequest and sends it through
 * UmsConnection. The answer reaches the page later from the request callback, either as bank name,
 * card number and card type, or as an error response.
 */
package com.chinaums.opensdk.load.process;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.load.model.data.DynamicWebModel;
import com.chinaums.opensdk.load.model.reqres.AbsWebRequestModel;
import com.chinaums.opensdk.manager.OpenDialogManager;
import com.chinaums.opensdk.net.Timeout;
import com.chinaums.opensdk.net.UmsConnection;
import com.chinaums.opensdk.net.action.QueryBankCardAction;
import com.chinaums.opensdk.net.base.BaseResponse;
import com.chinaums.opensdk.net.base.IRequestCallback;
import com.chinaums.opensdk.util.JsonUtils;
import com.chinaums.opensdk.util.UmsLog;

/**
 * @decription 获取刷卡信息
 */
public class GetCardInfoProcessor extends AbsStdDynamicProcessor {

    /**
     * Action names are compared case-insensitively with info.action after one leading slash is
     * removed, so "/byTrack" and "BYTRACK" both select the track branch.
     */
    private static final String ACTION_BYTRACK = "byTrack";
    private static final String ACTION_BYCARDNUMBER = "byCardNumber";

    /**
     * Box id, track and key-serial fields are always sent; the card number goes into account only
     * when both track2 and track2DataKsn are null or empty, which holds for every byCardNumber
     * request because that branch never sets them.
     */
    private void getCardInfo(final DynamicWebModel dynamicWebModel, GetCardInfoRequestModel requestModel) {
        QueryBankCardAction.QueryBankCardRequest upompRequest = new QueryBankCardAction.QueryBankCardRequest();
        upompRequest.boxId = requestModel.getBoxSid();
        upompRequest.track2DataKsn = requestModel.getTrack2DataKsn();
        upompRequest.trackKsn = requestModel.getTrackKsn();
        upompRequest.track2 = requestModel.getTrack2();
        // 没有磁道数据时按卡号查询
        if ((upompRequest.track2 == null || upompRequest.track2.length() == 0)
                && (upompRequest.track2DataKsn == null || upompRequest.track2DataKsn.length() == 0)) {
            // For a byTrack request with empty track2 and track2DataKsn this assigns null, since
            // cardNumber is only read in the byCardNumber branch.
            upompRequest.account = requestModel.getCardNumber();
        }

        // Each callback below ends by answering the page through setRespAndCallWeb, so each
        // reported outcome of the request reaches the H5 side.
        UmsConnection.doServerRequest(dynamicWebModel.getActivity(), upompRequest, Timeout.NORMAL, QueryBankCardAction.QueryBankCardResponse.class, OpenDialogManager.getInstance(), new IRequestCallback() {

            @Override
            public void onSuccess(Context context, BaseResponse response) {
                // QueryBankCardResponse.class was passed as the response type to doServerRequest
                // above, which is what this cast depends on.
                QueryBankCardAction.QueryBankCardResponse upompResponse = (QueryBankCardAction.QueryBankCardResponse) response;
                // 回调站内(H5)页面
                GetCardInfoResponse cardInfoResp = new GetCardInfoResponse();
                cardInfoResp.setBankName(upompResponse.bankName);
                // The server's account field is returned to the page under the name cardNumber.
                cardInfoResp.setCardNumber(upompResponse.account);
                cardInfoResp.setCardType(upompResponse.cardType);
                setRespAndCallWeb(dynamicWebModel, createSuccessResponse(JsonUtils.convert2Json(cardInfoResp)));
            }

            @Override
            public void onTimeout(Context context) {
                // Timeouts get the fixed message "net timeout" with tag "timeout", while network
                // and server errors below pass the received msg with tag "error", so the page can
                // tell the two cases apart.
                setRespAndCallWeb(dynamicWebModel, createErrorResponse("net timeout", "timeout"));
            }

            @Override
            public void onNetError(Context context, String operation, String msg, int errorType) {
                setRespAndCallWeb(dynamicWebModel, createErrorResponse(msg, "error"));
            }

            @Override
            public void onError(Context context, String code, String msg, BaseResponse response) {
                setRespAndCallWeb(dynamicWebModel, createErrorResponse(msg, "error"));
            }
        });
    }

    @Override
    protected void execute(DynamicWebModel dynamicWebModel) {
        try {
            // A failed cast or a null model both land in the catch below, so the page learns of
            // the failure through apiRunExceptionCallBack instead of receiving nothing.
            GetCardInfoRequestModel requestModel = (GetCardInfoRequestModel) dynamicWebModel.getRequestModel();
            if (requestModel != null) {
                getCardInfo(dynamicWebModel, requestModel);
            } else {
                throw new Exception("AbsWebRequestModel == null");
            }
        } catch (Exception e) {
            UmsLog.e("", e);
            apiRunExceptionCallBack(dynamicWebModel, e);
        }
    }

    @Override
    public DynamicRequestType getProcessorType() {
        // ASYNCHRONIZED because execute returns before the server replies; the response is sent
        // from the IRequestCallback in getCardInfo.
        return DynamicRequestType.ASYNCHRONIZED;
    }

    @Override
    public int getType() {
        return 8001;
    }

    /**
     * Supplies the request model that execute later reads and casts, built from this call's raw
     * request object.
     */
    @Override
    protected AbsWebRequestModel makeNewWebRequestModel(DynamicWebModel dynamicWebModel) {
        return new GetCardInfoRequestModel(dynamicWebModel.getRequestObj());
    }

    /**
     * Left empty because the lookup goes over the network rather than through an Activity result.
     */
    @Override
    public void onCallback(final DynamicWebModel dynamicWebModel, int requestCode, Intent intentData) {
    }

    /**
     * 查询请求数据，SDK内部用
     */
    private class GetCardInfoRequestModel extends AbsWebRequestModel {

        /**
         * All five stay null unless initByRequest sets them: byTrack sets boxSid, trackKsn,
         * track2DataKsn and track2, and byCardNumber sets only cardNumber.
         */
        private String trackKsn;
        private String track2DataKsn;
        private String track2;
        private String cardNumber;
        private String boxSid;

        public GetCardInfoRequestModel(JSONObject jsonObj) {
            super(jsonObj);
        }

        public String getBoxSid() {
            return boxSid;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public String getTrack2() {
            return track2;
        }

        public String getTrack2DataKsn() {
            return track2DataKsn;
        }

        public String getTrackKsn() {
            return trackKsn;
        }

        @Override
        protected void initByRequest() {
            try {
                // A missing info or data object or a missing action throws, and the catch below
                // logs it, leaving every field not yet set at null.
                String action = getRequest().getJSONObject("info").getString("action");
                if (action.startsWith("/")) {
                    action = action.substring(1);
                }

                // An action matching neither name reads nothing, so the query sent later carries
                // only null fields.
                if (ACTION_BYTRACK.equalsIgnoreCase(action)) {
                    boxSid = getRequest().getJSONObject("data").getString("boxSid");
                    trackKsn = getRequest().getJSONObject("data").getString("trackKsn");
                    track2DataKsn = getRequest().getJSONObject("data").getString("track2DataKsn");
                    track2 = getRequest().getJSONObject("data").getString("track2");
                } else if (ACTION_BYCARDNUMBER.equalsIgnoreCase(action)) {
                    cardNumber = getRequest().getJSONObject("data").getString("cardNumber");
                }
            } catch (Exception e) {
                UmsLog.e("", e);
            }
        }
    }

    /**
     * Shape of the JSON returned to the page on success, filled only in onSuccess from the server
     * response.
     */
    class GetCardInfoResponse {
        /**
         * 银行名称。
         */
        private String bankName;

        /**
         * 银行卡号。
         */
        private String cardNumber;

        /**
         * 银行卡国际组织代码。
         */
        private String cardType;

        public String getBankName() {
            return bankName;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public String getCardType() {
            return cardType;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public void setCardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }
    }
}
