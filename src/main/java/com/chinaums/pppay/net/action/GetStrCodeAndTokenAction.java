package com.chinaums.pppay.net.action;

import com.chinaums.pppay.model.SeedItemInfo;
import java.util.ArrayList;

import com.chinaums.pppay.net.base.BaseRequest2;
import com.chinaums.pppay.net.base.NormalResponse;

public class GetStrCodeAndTokenAction {

    public static class Request extends BaseRequest2 {
        public String accountNo;
        public String acctCipher;
        public String amountWithoutPIN;
        public String bankCardNo;
        public String bankCode;
        public String keyId;
        public String merOrderId;
        public String merchantId;
        public String merchantUserId;
        public String mobileNo;
        public String notifyUrl;
        public String ticket;
        public String tokenType;


        public String msgType;

        @Override
        public String getFunctionCode() {
            return "81010014";
        }
    }

    public static class Response extends NormalResponse {
        public String defaultPayCard;
        public String invalidTime;
        public String orderId;
        public ArrayList<SeedItemInfo> paymentMediaDetail;
        public String resultCode;
        public String sn;
        public String token;

    }
}
