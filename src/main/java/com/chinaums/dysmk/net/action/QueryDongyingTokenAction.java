/*
 * Fetches a token for the electronic library through the generic info endpoint under a fixed
 * message type and returns it in the response's token field.
 */
package com.chinaums.dysmk.net.action;

import com.chinaums.dysmk.net.base.NormalBaseResponse;
import com.chinaums.dysmk.net.base.NormalRequest;

// 电子图书馆查询Token
public class QueryDongyingTokenAction {

    public static class QueryRequest extends NormalRequest {
        public String tokenType;

        public QueryRequest() {
            super();
            // Every new request asks for the "LIBRARY" token type; callers may overwrite it after
            // construction.
            tokenType = "LIBRARY";
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/info";
        }

        @Override
        public String getMsgType() {
            return "79408161";
        }
    }

    public static class QueryResponse extends NormalBaseResponse {
        public String token;
    }
}
