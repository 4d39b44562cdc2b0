/*
 * Defines the quick-pay request, whose path comes from getActionCode and whose public fields hold
 * card, merchant, amount, order and password values, and a response whose Data carries transReqId
 * and srcSettleDate.
 */
package com.chinaums.cscanb.net.actionParamsNew;

import com.galdara.netconnect.actionParams.BaseRequestParams;
import com.galdara.netconnect.actionParams.BaseResponse;

public class QuickPayAction {

    public static class RequestParams extends BaseRequestParams {

        @Override
        public String getActionCode() {
            return "/account/acnt-sys/quick-pay";
        }

        public String cardNo;
        public String bankCode;
        public String mcc;
        /**
         * Kept as a String; nothing here parses or checks it.
         */
        public String transAmt;
        public String mrchCode;
        public String mrchName;
        public String mrchOrderNo;
        public String sysUserName;

        public String passwd;
    }

    public static class ResponseContent extends BaseResponse {
        public Data data;
    }

    public static class Data {
        public String transReqId;
        public String srcSettleDate;
    }

}
