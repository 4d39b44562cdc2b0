/*
 * Pairs a request carrying card, holder, certificate and phone details with a reply returning
 * customerId, licenseCode, cacheId and expirationTime. The card number, CVN2 and expiry each have
 * their own cipher field.
 */
package com.chinaums.pppay.net.action;

import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.net.base.BaseRequest2;

public class CardVerifyAndSmsCodeAction {


    public static class Request extends BaseRequest2 {
        public String msgType;
        public String bankCardNo;
        public String bankCardCipher;
        public String mobileNo;
        public String boundChannel;
        public String keyId;
        public String cardCvn2Cipher;
        public String cardExpireCipher;
        public String userName;
        public String cardPhone;

        public String authBusiType;
        public String certType;
        public String certNo;
        public String accountNo;
        public String dcType;

        @Override
        public String getFunctionCode() {
            // A fixed code shared with BindCardRequestAction and other requests in this package.
            return "81010014";
        }
    }

    public static class Response extends BaseResponse {
        public String customerId;
        public String licenseCode;
        public String expirationTime;
        public String cacheId;

        public String errCode;
        public String errInfo;
        public String retInfo;
        public String memo;

        @Override
        public boolean hasError() {
            // Success rests on errCode alone; retInfo and memo play no part, and errCode must be
            // non-null.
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
