/*
 * Changes the user's portrait: the request sends the address of the new image on a fixed route at
 * version v1, and the response adds nothing to the base fields.
 */
package com.chinaums.opensdk.net.action;

import com.chinaums.opensdk.net.base.NormalActVerRequest;
import com.chinaums.opensdk.net.base.NormalBaseResponse;
import com.google.gson.annotations.SerializedName;

/**
 * 修改用户头像
 */
public final class ModifyPortraitAction {

    public static class ModifyPortraitRequest extends NormalActVerRequest {
        /**
         * 新头像地址
         */
        @SerializedName("portraitUrl")
        public String portraitUrl;

        @Override
        public String getActionUri() {
            return "user/cp/portrait/modify";
        }

        @Override
        public String getActionVersion() {
            return "v1";
        }
    }

    public static class ModifyPortraitResponse extends NormalBaseResponse {
    }

}
