/*
 * Asks the getModuleList path for the modules at one integer level. Response adds nothing.
 */
package com.chinaums.dysmk.net.dyaction.home;

import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;

/**
 * /gateway/home/getModuleList
 */
public class GetModuleListAction {

    public static class Request extends BaseRequest {
        /**
         * level is a primitive int, so if setLevel is never called it is 0 rather than null.
         */
        private int level;

        public void setLevel(int level) {
            this.level = level;
        }

        @Override
        protected String getActCode() {
            return "/gateway/home/getModuleList";
        }
    }

    public static class Response extends BaseResponse {
    }
}
