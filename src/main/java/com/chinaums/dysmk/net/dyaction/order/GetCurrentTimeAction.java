/*
 * Pairs a request with no fields of its own for the gateway's current-time path with a response
 * that carries the returned millisecond value as a string.
 */
package com.chinaums.dysmk.net.dyaction.order;

import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;

public class GetCurrentTimeAction {
    public static class Request extends BaseRequest {
        @Override
        protected String getActCode() {
            return "/gateway/time/getCurrentTimeMillis";
        }
    }

    public static class Response extends BaseResponse {
        /**
         * Held as text, so callers must parse it, for example with Long.parseLong, before doing
         * time arithmetic.
         */
        private String currentTimeMillis;

        public String getCurrentTimeMillis() {
            return currentTimeMillis;
        }

        public void setCurrentTimeMillis(String currentTimeMillis) {
            this.currentTimeMillis = currentTimeMillis;
        }
    }
}
