/*
 * Requests a token for a user, identified by phone number, userId and userNo, from the openToken
 * path. Response turns its data into a TokenBean through DataConvertTool, and TokenBean holds only
 * the token string.
 */
package com.chinaums.dysmk.net.dyaction.opensdk;

import com.chinaums.dysmk.net.dyaction.DataConvertInterface;
import com.chinaums.dysmk.net.dyaction.DataConvertTool;

import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;

/**
 * /gateway/opensdk/openToken
 */
public class OpenTokenAction {

    public static class Request extends BaseRequest {
        private String phoneNo;
        private String userId;
        private String userNo;

        public void setPhoneNo(String phoneNo) {
            this.phoneNo = phoneNo;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }

        @Override
        protected String getActCode() {
            return "/gateway/opensdk/openToken";
        }
    }

    public static class Response extends BaseResponse implements DataConvertInterface<TokenBean> {
        /**
         * Delegates to DataConvertTool.getDataObj with TokenBean.class, so what comes back for
         * empty or malformed data is decided there, not here.
         */
        @Override
        public TokenBean getDataObj() {
            return DataConvertTool.getDataObj(data, TokenBean.class);
        }
    }

    /**
     * A plain bean whose single token property is filled by name when the data is mapped.
     */
    public static class TokenBean {
        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
