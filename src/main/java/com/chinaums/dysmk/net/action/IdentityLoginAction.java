/*
 * Logs in at the identityLogin gateway path with a jisToken and userType. The response adds
 * nothing to BaseResponse, so the result is read from its inherited fields.
 */
package com.chinaums.dysmk.net.action;

import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;

/**
 * /gateway/enter/identityLogin
 */
public class IdentityLoginAction {

    public static class LoginRequest extends BaseRequest {
        private String jisToken;
        private String userType;

        public void setJisToken(String jisToken) {
            this.jisToken = jisToken;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        @Override
        protected String getActCode() {
            return "/gateway/enter/identityLogin";
        }
    }

    public static class Response extends BaseResponse {
    }
}
