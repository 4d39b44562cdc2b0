/*
 * Asks for the auth code used in a password reset: the request carries a mobile number on a fixed
 * route at version v1, and the response adds nothing to the base fields.
 */
package com.chinaums.opensdk.net.action;

import com.chinaums.opensdk.net.base.NormalActVerRequest;
import com.chinaums.opensdk.net.base.NormalBaseResponse;
import com.google.gson.annotations.SerializedName;

/**
 * 发送重置密码的验证码
 */
public final class SendResetPasswordAuthCodeAction {

    public static class SendResetPasswordAuthCodeRequest extends NormalActVerRequest {
        /**
         * 手机号码
         */
        @SerializedName("mobileNo")
        public String mobileNo;

        @Override
        public String getActionUri() {
            return "user/cp/password/reset/authcode/send";
        }

        @Override
        public String getActionVersion() {
            return "v1";
        }
    }

    public static class SendResetPasswordAuthCOdeResponse extends NormalBaseResponse {
    }

}
