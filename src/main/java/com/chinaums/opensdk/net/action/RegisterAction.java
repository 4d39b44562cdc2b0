/*
 * Defines registration. RegisterRequest sends the mobile number, password and auth code, plus a
 * list of SecurityQuestion entries, on a fixed route at version v1. Each entry holds one question
 * and its answer. RegisterResponse adds nothing to the base fields.
 */
package com.chinaums.opensdk.net.action;

import com.chinaums.opensdk.net.base.NormalActVerRequest;
import com.chinaums.opensdk.net.base.NormalBaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 注册接口
 */
public final class RegisterAction {

    public static class RegisterRequest extends NormalActVerRequest {
        /**
         * 手机号码
         */
        @SerializedName("mobileNo")
        public String mobileNo;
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
         * 密保问题
         */
        @SerializedName("securityQuestions")
        public List<SecurityQuestion> securityQuestions;

        @Override
        public String getActionUri() {
            return "user/cp/register";
        }

        @Override
        public String getActionVersion() {
            return "v1";
        }
    }

    /**
     * A plain holder, not a request, nested here for use inside RegisterRequest.
     */
    public static class SecurityQuestion {

        /**
         * Public no-arg constructor for reflective creation; both fields start null.
         */
        public SecurityQuestion() {
        }

        /**
         * 问题
         */
        @SerializedName("question")
        public String question;
        /**
         * 答案
         */
        @SerializedName("answer")
        public String answer;
    }

    public static class RegisterResponse extends NormalBaseResponse {
    }

}
