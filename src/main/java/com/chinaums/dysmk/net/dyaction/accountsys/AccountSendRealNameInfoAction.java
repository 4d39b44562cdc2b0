/*
 * Submits a user's real-name details as public fields of Request: identity certificate, bank card
 * data, phone, auth code, and login and payment passwords. getActCode picks the gateway path each
 * time it is called: quick-sign-realname when ConfigUtils reports the V1 real-name or bind-card
 * API, otherwise user-realname.
 */
package com.chinaums.dysmk.net.dyaction.accountsys;

import com.chinaums.dysmk.config.ConfigUtils;
import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;

/**
 * 提交用户信息
 */

public class AccountSendRealNameInfoAction {
    public static class Response extends BaseResponse {
    }

    public static class Request extends BaseRequest {
        public String userId;
        public String passwd;
        public String confirmPayPwd;
        public String payPwd;
        public String certifId;
        public String certifName;
        public String certifType;
        public String cardType;
        public String cardNo;
        public String cardCvn2;
        public String cardExpire;
        public String phoneNo;
        public String bindFlag;
        public String bankCode;
        public String bankName;
        public String authCode;

        @Override
        protected String getActCode() {
            return ConfigUtils.isV1RealNameOrBindCardAPIVersion() ? "/gateway/account/quick-sign-realname" : "/gateway/account/user-realname";
        }

    }
}
