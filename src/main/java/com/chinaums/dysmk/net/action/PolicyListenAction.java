/*
 * Defines a request with no parameters to the policyListen gateway path, and a response that only
 * inherits BaseResponse.
 */
package com.chinaums.dysmk.net.action;

import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;

/**
 * /gateway/enter/policyListen
 */
public class PolicyListenAction {

    public static class PolicyRequest extends BaseRequest {

        @Override
        protected String getActCode() {
            return "/gateway/enter/policyListen";
        }
    }

    public static class Response extends BaseResponse {
    }
}
