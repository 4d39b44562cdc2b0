/*
 * Asks for a legal user's unread policy count by credit code, user id and region. The count comes
 * back inside the inherited data text, not as a field.
 */
package com.chinaums.dysmk.net.action;

import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;

/**
 * 法人用户未读政策数
 * <p>
 * The answer's data is {"count": n}.
 */
public class PolicyUnreadAction {

    public static class PolicyRequest extends BaseRequest {
        /**
         * All three are Strings with setters only, and they stay null if unset.
         */
        private String creditCode;
        private String legalUserId;
        private String regionId;

        public void setCreditCode(String creditCode) {
            this.creditCode = creditCode;
        }

        public void setLegalUserId(String legalUserId) {
            this.legalUserId = legalUserId;
        }

        public void setRegionId(String regionId) {
            this.regionId = regionId;
        }

        @Override
        protected String getActCode() {
            return "/gateway/enter/policy/db/queryUnreadCount";
        }
    }

    public static class Response extends BaseResponse {
    }
}
