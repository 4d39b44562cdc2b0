/*
 * Looks up security questions for a login name: the request sends the name on a fixed route at
 * version v1, and the response returns the questions as a list of strings.
 */
package com.chinaums.opensdk.net.action;

import com.chinaums.opensdk.net.base.NormalActVerRequest;
import com.chinaums.opensdk.net.base.NormalBaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 查询密保问题
 */
public final class QuerySecurityQuestionAction {

    public static class QuerySecurityQuestionRequest extends NormalActVerRequest {
        /**
         * 用户名
         */
        @SerializedName("loginName")
        public String loginName;

        @Override
        public String getActionUri() {
            return "user/cp/securityquestion/query";
        }

        @Override
        public String getActionVersion() {
            return "v1";
        }
    }

    public static class QuerySecurityQuestionResponse extends NormalBaseResponse {
        /**
         * 问题
         */
        @SerializedName("questions")
        public List<String> questions;
    }

}
