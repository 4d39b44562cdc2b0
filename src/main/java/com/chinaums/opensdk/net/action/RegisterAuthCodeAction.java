/*
 * Asks for a registration auth code to be sent to a mobile number: the request carries the number
 * on a fixed route at version v1, and the response adds nothing to the base fields.
 */
package com.chinaums.opensdk.net.action;

import com.chinaums.opensdk.net.base.NormalActVerRequest;
import com.chinaums.opensdk.net.base.NormalBaseResponse;
import com.google.gson.annotations.SerializedName;

/**
 * 注册验证码
 */
public final class RegisterAuthCodeAction {

    public static class RegisterAuthCodeRequest extends NormalActVerRequest {
        /**
         * 手机号
         */
        @SerializedName("mobileNo")
        public String mobileNo;

        @Override
        public String getActionUri() {
            return "user/cp/register/authcode/send";
        }

        @Override
        public String getActionVersion() {
            return "v1";
        }
    }

    public static class RegisterAuthCodeResponse extends NormalBaseResponse {
    }

}
