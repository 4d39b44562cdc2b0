/*
 * Sends a phone number, card number, customerNm and certifId to the verifyUmsBindCard path, and
 * reads an html string from the response.
 */
package com.chinaums.dysmk.net.dyaction.accountsys;

import android.text.TextUtils;
import com.alibaba.fastjson.JSON;

import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;

/**
 * /gateway/account/verifyUmsBindCard
 */
public class VerifyUmsBindCardAction {

    /**
     * All four values are set separately and nothing here checks them, so unset ones stay null.
     */
    public static class Request extends BaseRequest {
        private String phoneNo;
        private String cardNo;
        private String customerNm;
        private String certifId;

        public void setPhoneNo(String phoneNo) {
            this.phoneNo = phoneNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public void setCustomerNm(String customerNm) {
            this.customerNm = customerNm;
        }

        public void setCertifId(String certifId) {
            this.certifId = certifId;
        }

        @Override
        protected String getActCode() {
            return "/gateway/account/verifyUmsBindCard";
        }
    }

    public static class Response extends BaseResponse {
        /**
         * Returns null for null or empty data or for a missing html key. Otherwise it parses data
         * as a JSON object on each call and returns the html value as plain text, without
         * rendering it.
         */
        public String getHtml() {
            return TextUtils.isEmpty(data) ? null : JSON.parseObject(data).getString("html");
        }
    }
}
