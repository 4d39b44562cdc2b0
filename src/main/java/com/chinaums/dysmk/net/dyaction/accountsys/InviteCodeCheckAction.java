/*
 * Sends one invite code to the inviteCodeCheck path. Because Response adds nothing, the outcome is
 * read only through BaseResponse.
 */
package com.chinaums.dysmk.net.dyaction.accountsys;

import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;

/**
 * /gateway/account/inviteCodeCheck
 */
public class InviteCodeCheckAction {

    public static class Request extends BaseRequest {
        private String inviteCode;

        public void setInviteCode(String inviteCode) {
            this.inviteCode = inviteCode;
        }

        @Override
        protected String getActCode() {
            return "/gateway/account/inviteCodeCheck";
        }
    }

    public static class Response extends BaseResponse {
    }
}
