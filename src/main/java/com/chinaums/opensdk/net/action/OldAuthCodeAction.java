/*
 * Asks for an auth code for the current mobile number: the request has no fields, only a route and
 * version fixed by final getters in a final class, and the response adds nothing.
 */
package com.chinaums.opensdk.net.action;

import com.chinaums.opensdk.net.base.NormalActVerRequest;
import com.chinaums.opensdk.net.base.NormalBaseResponse;

/**
 * 发送旧手机认证码
 */
public final class OldAuthCodeAction {

    public static final class SendOldAuthCodeRequest extends NormalActVerRequest {

        @Override
        public final String getActionUri() {
            return "user/cp/mobile/authcode/sendold";
        }

        @Override
        public final String getActionVersion() {
            return "v1";
        }
    }

    public static class OldAuthCodeResponse extends NormalBaseResponse {
    }

}
