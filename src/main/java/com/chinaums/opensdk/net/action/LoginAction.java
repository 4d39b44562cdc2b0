/*
 * Defines the login call: LoginRequest sends a login name and an already encrypted password, and
 * LoginResponse returns the user info and a string flag telling whether security questions exist.
 */
package com.chinaums.opensdk.net.action;

import com.alibaba.fastjson.annotation.JSONField;
import com.chinaums.opensdk.net.action.model.UserInfo;
import com.chinaums.opensdk.net.base.NormalActVerRequest;
import com.chinaums.opensdk.net.base.NormalBaseResponse;
import com.google.gson.annotations.SerializedName;

public final class LoginAction {

    public static class LoginRequest extends NormalActVerRequest {
        /**
         * 用户名
         */
        public String loginName;
        /**
         * 加密后的password
         */
        public String password;

        @Override
        @JSONField(serialize = false)
        public String getActionUri() {
            return "user/cp/login";
        }

        @Override
        @JSONField(serialize = false)
        public String getActionVersion() {
            return "v1";
        }
    }

    public static class LoginResponse extends NormalBaseResponse {
        /**
         * 用户信息
         */
        @SerializedName("usrInfo")
        public UserInfo userInfo;

        /**
         * 是否存在密保问题
         */
        public String isQuesExist;
    }
}
