/*
 * Sends an idcard and a timeMillis value to the getSocialOrder path. Response adds nothing.
 */
package com.chinaums.dysmk.net.dyaction.order;

import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;

/**
 * /gateway/order/getSocialOrder
 */
public class GetSocialOrderAction {

    public static class Request extends BaseRequest {
        private String idcard;
        /**
         * timeMillis is a String, so callers convert the time to text themselves; no format is
         * enforced here.
         */
        private String timeMillis;

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public void setTimeMillis(String timeMillis) {
            this.timeMillis = timeMillis;
        }

        @Override
        protected String getActCode() {
            return "/gateway/order/getSocialOrder";
        }
    }

    public static class Response extends BaseResponse {
    }
}
