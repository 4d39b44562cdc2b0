/*
 * Sends a user's name, phone, certCode and otherMark to the getTokenThird gateway path. The answer
 * adds nothing to BaseResponse, so its payload stays in the inherited data text.
 */
package com.chinaums.dysmk.net.action;

import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;

/**
 * /gateway/enter/getTokenThird
 */
public class GetTokenThirdAction {

    public static class Request extends BaseRequest {
        /**
         * Only setters exist, and fields left unset stay null.
         */
        private String userName;
        private String phone;
        private String certCode;
        private String otherMark;

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setCertCode(String certCode) {
            this.certCode = certCode;
        }

        public void setOtherMark(String otherMark) {
            this.otherMark = otherMark;
        }

        @Override
        protected String getActCode() {
            return "/gateway/enter/getTokenThird";
        }
    }

    public static class Response extends BaseResponse {
    }
}
