/*
 * Changes the user's nickname: the request carries only the new nickname on a fixed route at
 * version v1, and the response adds nothing to the base fields.
 */
package com.chinaums.opensdk.net.action;

import com.chinaums.opensdk.net.base.NormalActVerRequest;
import com.chinaums.opensdk.net.base.NormalBaseResponse;
import com.google.gson.annotations.SerializedName;

/**
 * 修改用户昵称
 */
public final class ModifyNicknameAction {

    public static class ModifyNicknameRequest extends NormalActVerRequest {
        /**
         * 新昵称
         */
        @SerializedName("newNickname")
        public String newNickname;

        @Override
        public String getActionUri() {
            return "user/cp/nickname/modify";
        }

        @Override
        public String getActionVersion() {
            return "v1";
        }
    }

    public static class ModifyNicknameResponse extends NormalBaseResponse {
    }

}
