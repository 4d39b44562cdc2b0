/*
 * Asks for an auth code to be sent to a new mobile number: the request carries that number on a
 * fixed route at version v1, and the response adds nothing to the base fields.
 */
package com.chinaums.opensdk.net.action;

import com.chinaums.opensdk.net.base.NormalActVerRequest;
import com.chinaums.opensdk.net.base.NormalBaseResponse;
import com.google.gson.annotations.SerializedName;

/**
 * 发送新手机认证码
 */
public final class NewAuthCodeAction {

    public static class NewAuthCodeRequest extends NormalActVerRequest {
        /**
         * 新手机号码
         */
        @SerializedName("newMobileNo")
        public String newMobileNo;

        @Override
        public String getActionUri() {
            return "user/cp/mobile/authcode/sendnew";
        }

        @Override
        public String getActionVersion() {
            return "v1";
        }
    }

    public static class NewAuthCodeResponse extends NormalBaseResponse {
    }

}
