package com.chinaums.dysmk.net.action;

import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;

/**
 * /gateway/enter/getVerifyCode
 */
public class GetVerifyCodeAction {

    public static class Request extends BaseRequest {

        @Override
        protected String getActCode() {
            return "/gateway/enter/getVerifyCode";
        }
    }

    public static class Response extends BaseResponse {
    }
}
