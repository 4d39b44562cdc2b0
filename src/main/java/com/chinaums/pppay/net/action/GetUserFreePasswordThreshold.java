package com.chinaums.pppay.net.action;

import com.chinaums.pppay.net.base.BaseRequest2;
import com.chinaums.pppay.net.base.NormalResponse;

public class GetUserFreePasswordThreshold {

    public static class Request extends BaseRequest2 {
        public String userCode;

        public String msgType;

        @Override
        public String getFunctionCode() {
            return "81010014";
        }
    }

    public static class Response extends NormalResponse {
        public String freePwdValue;
        public String passwordLessAmt;
    }
}
