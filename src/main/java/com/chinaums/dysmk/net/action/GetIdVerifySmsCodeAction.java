/*
 * Requests an SMS verification code for the given mobile number before real-name certification,
 * sent as a generic info message. The response adds nothing to its base class.
 */
package com.chinaums.dysmk.net.action;

import com.chinaums.dysmk.net.base.NormalBaseResponse;
import com.chinaums.dysmk.net.base.NormalRequest;

/**
 * 实名认证前的获取短信验证码
 */
public class GetIdVerifySmsCodeAction {

    public static class GetIdVerifySmsCodeRequest extends NormalRequest {
        public String mobileNo;//电话
        @Override
        public String getMsgType() {
            return "71000021";
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/info";
        }
    }
    public static class GetIdVerifySmsCodeResponse extends NormalBaseResponse {
    }
}
