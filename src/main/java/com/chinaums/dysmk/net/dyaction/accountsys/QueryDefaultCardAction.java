/*
 * Sends a phone number to the queryDefaultCard path and reads back a cardNo string from the
 * response data.
 */
package com.chinaums.dysmk.net.dyaction.accountsys;

import android.text.TextUtils;
import com.alibaba.fastjson.JSON;

import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;

/**
 * /gateway/account/queryDefaultCard
 */
public class QueryDefaultCardAction {

    public static class Request extends BaseRequest {
        private String phone;

        public void setPhone(String phone) {
            this.phone = phone;
        }

        @Override
        protected String getActCode() {
            return "/gateway/account/queryDefaultCard";
        }
    }

    public static class Response extends BaseResponse {
        /**
         * Returns null for null or empty data or for a missing cardNo key. Otherwise data is
         * parsed afresh as a JSON object on each call.
         */
        public String getCardNo() {
            return TextUtils.isEmpty(data) ? null : JSON.parseObject(data).getString("cardNo");
        }
    }
}
