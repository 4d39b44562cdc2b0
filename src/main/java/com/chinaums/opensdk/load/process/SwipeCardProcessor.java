/*
 * Starts a card swipe for a web request and returns the card data asynchronously. execute hands
 * the activity and the boxType read from data.boxType to the delegate's getTrack2, and the outcome
 * comes back later through onCallback, where processTrack2Callback turns the Intent into a
 * response. A result code in that response, when given, replaces requestCode. Then 1000 is
 * answered as a failure, RESULT_OK as success with five card fields in JSON, RESULT_CANCELED as a
 * cancel error, and any other code sends nothing to the page.
 */
package com.chinaums.opensdk.load.process;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.load.model.data.DynamicWebModel;
import com.chinaums.opensdk.load.model.reqres.AbsWebRequestModel;
import com.chinaums.opensdk.load.model.reqres.AbsWebResponseModel;
import com.chinaums.opensdk.load.process.delegate.OpenSwipeCardDelegateParamDefined;
import com.chinaums.opensdk.manager.OpenDelegateManager;
import com.chinaums.opensdk.util.JsonUtils;
import com.chinaums.opensdk.util.UmsLog;

/**
 * 刷卡流程的processor
 * 
 */
public class SwipeCardProcessor extends AbsStdDynamicProcessor {
    public static final String SQUARE_BOXTYPE = "square";
    public static final String MPOS_BOXTYPE = "mpos";
    /**
     * Checked before the switch, so it wins whether it came from the response or from the incoming
     * requestCode.
     */
    public static final int RESULT_FAIL = 1000; // resultCode=1000时固定返回失败

    private class SwipeCardRequestModel extends AbsWebRequestModel {
        public SwipeCardRequestModel(JSONObject request) {
            super(request);
        }

        private String boxType;

        @Override
        protected void initByRequest() {
            // Any failure here, such as a missing data object, is only logged; boxType then stays
            // null and is handed to getTrack2 as null.
            try {
                boxType = getRequest().getJSONObject("data").getString("boxType");
            } catch (Exception e) {
                UmsLog.e("", e);
            }
        }

        /**
         * getBoxType方法
         * 
         * @return the boxType
         */

        public String getBoxType() {
            return boxType;
        }

    }

    /**
     * 刷卡结果数据:
     * <pre>
     * {
     *     "trackKsn": "string",
     *     "track2DataKsn": "string",
     *     "cardNumber": "string",
     *     "boxSid": "string",
     *     "track2": "string"
     * }
     * </pre> 
     */
    private class SwipeCardResponse {
        /**
         * Filled field by field from the delegate response in onCallback and passed to
         * JsonUtils.convert2Json; values are copied without any checks.
         */
        private String trackKsn;
        private String track2DataKsn;
        private String cardNumber;
        private String boxSid;
        private String track2;

        /**
         * getTrackKsn方法
         * 
         * @return the trackKsn
         */

        public String getTrackKsn() {
            return trackKsn;
        }

        /**
         * setTrackKsn方法
         * 
         * @param trackKsn
         *            the trackKsn to set
         */

        public void setTrackKsn(String trackKsn) {
            this.trackKsn = trackKsn;
        }

        /**
         * getTrack2DataKsn方法
         * 
         * @return the track2DataKsn
         */

        public String getTrack2DataKsn() {
            return track2DataKsn;
        }

        /**
         * setTrack2DataKsn方法
         * 
         * @param track2DataKsn
         *            the track2DataKsn to set
         */

        public void setTrack2DataKsn(String track2DataKsn) {
            this.track2DataKsn = track2DataKsn;
        }

        /**
         * getCardNumber方法
         * 
         * @return the cardNumber
         */

        public String getCardNumber() {
            return cardNumber;
        }

        /**
         * setCardNumber方法
         * 
         * @param cardNumber
         *            the cardNumber to set
         */

        public void setCardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
        }

        /**
         * getBoxSid方法
         * 
         * @return the boxSid
         */

        public String getBoxSid() {
            return boxSid;
        }

        /**
         * setBoxSid方法
         * 
         * @param boxSid
         *            the boxSid to set
         */

        public void setBoxSid(String boxSid) {
            this.boxSid = boxSid;
        }

        /**
         * getTrack2方法
         * 
         * @return the track2
         */

        public String getTrack2() {
            return track2;
        }

        /**
         * setTrack2方法
         * 
         * @param track2
         *            the track2 to set
         */

        public void setTrack2(String track2) {
            this.track2 = track2;
        }

    }

    private void swipeCard(DynamicWebModel dynamicWebModel) {
        SwipeCardRequestModel requestModel = (SwipeCardRequestModel) dynamicWebModel.getRequestModel();
        // Only starts the swipe; nothing is sent to the page here, since the answer is produced in
        // onCallback.
        OpenDelegateManager.getProcessDelegate().getDynamicUmsDeviceAndPay()
                .getTrack2(dynamicWebModel.getActivity(), requestModel.getBoxType());
    }

    @Override
    protected void execute(DynamicWebModel dynamicWebModel) {
        try {
            // A null model is turned into an exception so it reaches apiRunExceptionCallBack the
            // same way as any failure thrown by swipeCard.
            if (dynamicWebModel != null) {
                swipeCard(dynamicWebModel);
            } else {
                throw new Exception("数据上下文出现异常");
            }
        } catch (Exception e) {
            apiRunExceptionCallBack(dynamicWebModel, e);
        }
    }

    @Override
    public DynamicRequestType getProcessorType() {
        // Asynchronous because the reply to the page is sent from onCallback, not from execute.
        return DynamicRequestType.ASYNCHRONIZED;
    }

    @Override
    public int getType() {
        return 6011;
    }

    @Override
    public void onCallback(DynamicWebModel dwm, int requestCode, Intent data) {
        // The delegate parses the returned Intent; requestCode is then reused below as the
        // effective result code.
        OpenSwipeCardDelegateParamDefined.OpenSwipeCardResponse response = OpenDelegateManager.getProcessDelegate()
                .getDynamicUmsDeviceAndPay().processTrack2Callback(requestCode, data);
        // Integer.MAX_VALUE表示未给出resultCode
        if(response.resultCode != Integer.MAX_VALUE){
            // For example, a response code of -1 (RESULT_OK) overrides the incoming requestCode
            // and leads to the success branch, while Integer.MAX_VALUE keeps requestCode
            // unchanged.
            requestCode = response.resultCode;
        }
        //resultCode=1000的特殊情况需要额外处理，当做fail处理。
        if (requestCode != RESULT_FAIL) {
            AbsWebResponseModel webResponse = null;
            // Codes other than RESULT_OK and RESULT_CANCELED leave webResponse null, so the page
            // gets no reply for them.
            switch (requestCode) {
                case Activity.RESULT_OK:
                    SwipeCardResponse swipeCard = new SwipeCardResponse();
                    swipeCard.setTrackKsn(response.trackKsn);
                    swipeCard.setTrack2DataKsn(response.track2DataKsn);
                    swipeCard.setCardNumber(response.cardNumber);
                    swipeCard.setBoxSid(response.boxSid);
                    swipeCard.setTrack2(response.track2);
                    webResponse = createSuccessResponse(JsonUtils.convert2Json(swipeCard));
                    break;
                case Activity.RESULT_CANCELED:
                    webResponse = createErrorResponse("用户取消", "cancel");
                    break;
                default:
                    break;
            }
            if(null != webResponse){
                setRespAndCallWeb(dwm, webResponse);
            }
        }else{
        	// Answered with the generic error code and also written to the log.
        	setRespAndCallWeb(dwm, createErrorResponse("获取卡信息失败", "error"));
            UmsLog.e("获取卡信息失败");
        }
    }

    @Override
    protected AbsWebRequestModel makeNewWebRequestModel(DynamicWebModel dynamicWebModel) {
        return new SwipeCardRequestModel(dynamicWebModel.getRequestObj());
    }

}
