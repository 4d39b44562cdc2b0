/*
 * Sends a token and otherMark to the verifyTokenThird gateway path. The response holds only
 * BaseResponse's fields, so the outcome is read from those.
 */
package com.chinaums.dysmk.net.action;

import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;

/**
 * /gateway/enter/verifyTokenThird
 */
public class VerifyTokenThirdAction {

    public static class Request extends BaseRequest {
        private String token;
        private String otherMark;

        public void setToken(String token) {
            this.token = token;
        }

        public void setOtherMark(String otherMark) {
            this.otherMark = otherMark;
        }

        @Override
        protected String getActCode() {
            return "/gateway/enter/verifyTokenThird";
        }
    }

    public static class Response extends BaseResponse {
    }
}
