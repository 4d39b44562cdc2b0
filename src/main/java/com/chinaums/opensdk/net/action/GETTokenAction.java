/*
 * Defines the token call: GetTokenRequest sends no fields of its own and fixes an action path and
 * version v1, and Response adds the token string to the base response fields.
 */
package com.chinaums.opensdk.net.action;

import com.chinaums.opensdk.net.base.NormalActVerRequest;
import com.chinaums.opensdk.net.base.NormalBaseResponse;

public final class GETTokenAction {


    /**
     * Both the class and its getters are final, so the route cannot be changed by subclassing.
     */
    public static final class GetTokenRequest extends NormalActVerRequest {

        @Override
        public final String getActionUri() {
            return "user/cp/token/get";
        }

        @Override
        public final String getActionVersion() {
            return "v1";
        }
    }

    public static class Response extends NormalBaseResponse {
        /**
         * 绑定用户成功后返回的Token
         */
        public String token;
    }

}
