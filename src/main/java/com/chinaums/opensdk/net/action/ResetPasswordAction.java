/*
 * Resets the password: the request sends the new password, an auth code and a list of security
 * question answers on a fixed route at version v1, and the response adds nothing to the base
 * fields.
 */
package com.chinaums.opensdk.net.action;

import com.chinaums.opensdk.net.base.NormalActVerRequest;
import com.chinaums.opensdk.net.base.NormalBaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 重置密码
 */
public final class ResetPasswordAction {

    public static class ResetPasswordRequest extends NormalActVerRequest {
        /**
         * 密码
         */
        @SerializedName("password")
        public String password;
        /**
         * 认证码
         */
        @SerializedName("authCode")
        public String authCode;
        /**
         * 密保问题答案
         */
        @SerializedName("answers")
        public List<String> answers;

        @Override
        public String getActionUri() {
            return "user/cp/password/reset";
        }

        @Override
        public String getActionVersion() {
            return "v1";
        }
    }

    public static class ResetPasswordResponse extends NormalBaseResponse {
    }

}
