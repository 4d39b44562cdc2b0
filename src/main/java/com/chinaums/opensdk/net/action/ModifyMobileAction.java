/*
 * Changes the user's mobile number: the request carries the new number plus one auth code for the
 * old number and one for the new, and the response adds nothing to the base fields.
 */
package com.chinaums.opensdk.net.action;

import com.chinaums.opensdk.net.base.NormalActVerRequest;
import com.chinaums.opensdk.net.base.NormalBaseResponse;
import com.google.gson.annotations.SerializedName;

/**
 * 修改用户手机号码
 */
public final class ModifyMobileAction {

    public static class ModifyMobileRequest extends NormalActVerRequest {
        /**
         * 新手机号码
         */
        @SerializedName("newMobileNo")
        public String newMobileNo;
        /**
         * 旧手机认证码
         */
        @SerializedName("oldMobileAuthCode")
        public String oldMobileAuthCode;
        /**
         * 新手机认证码
         */
        @SerializedName("newMobileAuthCode")
        public String newMobileAuthCode;

        @Override
        public String getActionUri() {
            return "user/cp/mobile/modify";
        }

        @Override
        public String getActionVersion() {
            return "v1";
        }
    }

    public static class ModifyMobileResponse extends NormalBaseResponse {
    }

}
