package com.chinaums.dysmk.net.dyaction.accountsys;

import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;

/**
 * /gateway/account/queryDefaultCard
 */
public class QueryDefaultCardAction {

    public static class Request extends BaseRequest {
        private String phone;

        public void setPhone(String phone) {
            this.phone = phone;
        }

        @Override
        protected String getActCode() {
            return "/gateway/account/queryDefaultCard";
        }
    }

    public static class Response extends BaseResponse {
    }
}
