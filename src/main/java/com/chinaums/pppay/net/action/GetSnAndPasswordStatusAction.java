/*
 * Pairs a request that sends an orderId and token with a reply describing the order, the merchant
 * and the bound card, including its phone number and issuing bank.
 */
package com.chinaums.pppay.net.action;

import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.net.base.BaseRequest2;

public class GetSnAndPasswordStatusAction {
    public static class Request extends BaseRequest2 {

        public String msgType;
        public String orderId;
        public String token;

        @Override
        public String getFunctionCode() {
            // The same fixed code as several other requests in this package.
            return "81010014";
        }
    }

    public static class Response extends BaseResponse {
        public String mid;
        public String tid;
        public String token;
        public String amount;
        public String order;
        public String orderId;
        public String totalAmt;
        public String orderState;
        public String deviceId;
        public String checkType;
        public String customerId;
        public String bizType;
        public String merchantName;
        public String bankCardNo;
        public String cardPhone;
        public String dcType;
        public String issBankName;
        public String remark;
        public String errCode;
        public String errInfo;

        @Override
        public boolean hasError() {
            // Only errCode "0000" counts as success, and errCode must be non-null. getErrorCode
            // and getErrorMsg return errCode and errInfo unchanged.
            return !errCode.equals("0000");
        }

        @Override
        public String getErrorCode() {
            return errCode;
        }

        @Override
        public String getErrorMsg() {
            return errInfo;
        }
    }
}
