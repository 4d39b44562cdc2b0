/*
 * Changes the user's password: the request sends the old and the new password on a fixed route at
 * version v1, and the response adds nothing to the base fields.
 */
package com.chinaums.opensdk.net.action;

import com.chinaums.opensdk.net.base.NormalActVerRequest;
import com.chinaums.opensdk.net.base.NormalBaseResponse;
import com.google.gson.annotations.SerializedName;

/**
 * 修改密码
 */
public final class ModifyPasswordAction {

    public static class ModifyPasswordRequest extends NormalActVerRequest {
        /**
         * 原密码
         */
        @SerializedName("oldPassword")
        public String oldPassword;
        /**
         * 新密码
         */
        @SerializedName("newPassword")
        public String newPassword;

        @Override
        public String getActionUri() {
            return "user/cp/password/modify";
        }

        @Override
        public String getActionVersion() {
            return "v1";
        }
    }

    public static class ModifyPasswordResponse extends NormalBaseResponse {
    }

}
