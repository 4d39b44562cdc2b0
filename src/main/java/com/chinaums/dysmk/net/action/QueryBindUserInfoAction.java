/*
 * Looks up the bound user's information through the generic info endpoint under a fixed message
 * type; the request and the response carry the same two fields, mobileNo and userName.
 */
package com.chinaums.dysmk.net.action;

import com.chinaums.dysmk.net.base.NormalBaseResponse;
import com.chinaums.dysmk.net.base.NormalRequest;

// 获取绑定用户信息
public class QueryBindUserInfoAction {

    public static class QueryBindUserInfoRequest extends NormalRequest {
        public String mobileNo;
        public String userName;

        @Override
        public String getActionUri() {
            return "mobile/generic/info";
        }

        @Override
        public String getMsgType() {
            return "77806152";
        }
    }

    public static class QueryBindUserInfoResponse extends NormalBaseResponse {
        public String mobileNo;
        public String userName;
    }
}
