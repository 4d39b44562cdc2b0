/*
 * Sends a card number to the getTokenForUmsAddCard path and reads isVaToken, token and html out of
 * the response data.
 */
package com.chinaums.dysmk.net.dyaction.accountsys;

import android.text.TextUtils;
import com.alibaba.fastjson.JSON;

import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;

/**
 * /gateway/account/getTokenForUmsAddCard
 */
public class GetTokenForUmsAddCardAction {

    public static class Request extends BaseRequest {
        private String cardNo;

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        @Override
        protected String getActCode() {
            return "/gateway/account/getTokenForUmsAddCard";
        }
    }

    public static class Response extends BaseResponse {
        /**
         * Each getter returns null for null or empty data and otherwise reparses data as a JSON
         * object, so reading all three values parses it three times. A missing key also yields
         * null.
         */
        public String getIsVaToken() {
            return TextUtils.isEmpty(data) ? null : JSON.parseObject(data).getString("isVaToken");
        }
        public String getToken() {
            return TextUtils.isEmpty(data) ? null : JSON.parseObject(data).getString("token");
        }
        public String getHtml() {
            return TextUtils.isEmpty(data) ? null : JSON.parseObject(data).getString("html");
        }
    }
}
