/*
 * Reads the user's portrait address: the request has no fields, only a route and version fixed by
 * final getters in a final class, and the response returns the address string.
 */
package com.chinaums.opensdk.net.action;

import com.chinaums.opensdk.net.base.NormalActVerRequest;
import com.chinaums.opensdk.net.base.NormalBaseResponse;
import com.google.gson.annotations.SerializedName;

/**
 * 查询用户头像
 */
public final class QueryPortraitAction {

    public static final class QueryPortraitRequest extends NormalActVerRequest {

        @Override
        public final String getActionUri() {
            return "user/cp/portrait/query";
        }

        @Override
        public final String getActionVersion() {
            return "v1";
        }
    }

    public static class QueryPortraitResponse extends NormalBaseResponse {
        /**
         * 头像地址
         */
        @SerializedName("portraitUrl")
        public String portraitUrl;
    }

}
