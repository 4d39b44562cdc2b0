package com.chinaums.pppay.net.action;

import com.chinaums.pppay.net.base.BaseRequest2;
import com.chinaums.pppay.net.base.NormalResponse;

public class ResetPayPwdAction {

    public static class Request extends BaseRequest2 {
        public String accountNo;
        public String acctCipher;
        public String confirmAcctCipher;
        public String keyId;
        public String licenseCode;


        public String msgType;

        @Override
        public String getFunctionCode() {
            return "81010014";
        }
    }

    public static class Response extends NormalResponse {
    }
}
