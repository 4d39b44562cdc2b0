package com.chinaums.pppay.net.action;

import com.chinaums.pppay.net.base.BaseRequest2;
import com.chinaums.pppay.net.base.NormalResponse;

public class GetPosStringCodeAction {

    public static class Request extends BaseRequest2 {
        public String acctCode;
        public String amountWithoutPIN;
        public String merOrderId;
        public String mobileId;
        public String notifyMerchantId;
        public String notifyUrl;
        public String token;
        public String tokenType;


        public String msgType;

        @Override
        public String getFunctionCode() {
            return "81010014";
        }
    }

    /** The order paid with the code, once a POS has used it. */
    public static class PosOrder {
        public String state;
        public String orderId;
        public String orderAmt;
        public String totalamt;
        public String accBankName;
    }

    public static class Response extends NormalResponse {
        public String invalidTime;
        public PosOrder order;
        public String orderId;
        public String sn;

    }
}
