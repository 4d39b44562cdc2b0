/*
 * Sends a mobile number and a business code to the bind-bankCard-authCode gateway path. Response
 * adds nothing to BaseResponse.
 */
package com.chinaums.dysmk.net.dyaction.accountsys;

import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;

/**
 * /gateway/account/bind-bankCard-authCode
 */
public class AccountBindBankCardSMSVerifyAction {

    public static class Request extends BaseRequest {
        private String mobileNo;
        private String businessCode;

        public void setMobileNo(String mobileNo) {
            this.mobileNo = mobileNo;
        }

        public void setBusinessCode(String businessCode) {
            this.businessCode = businessCode;
        }

        /**
         * The path is written inline here instead of coming from ActionCode, so it must be edited
         * in this place if the endpoint moves.
         */
        @Override
        protected String getActCode() {
            return "/gateway/account/bind-bankCard-authCode";
        }
    }

    public static class Response extends BaseResponse {
    }
}
