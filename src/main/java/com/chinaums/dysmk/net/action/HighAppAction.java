/*
 * Defines a request to the highApp gateway path with no parameters of its own, and a response with
 * no fields beyond BaseResponse.
 */
package com.chinaums.dysmk.net.action;

import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;

/**
 * /gateway/enter/highApp
 */
public class HighAppAction {

    public static class PolicyRequest extends BaseRequest {

        @Override
        protected String getActCode() {
            return "/gateway/enter/highApp";
        }
    }

    public static class Response extends BaseResponse {
    }
}
