/*
 * Request and response for uploading a password or an SMS-verified change under function code
 * 81010014. checkType selects the check, with the two constant fields giving its values. Success
 * means errCode equals "0000".
 */
package com.chinaums.pppay.net.action;

import com.chinaums.pppay.net.base.BaseRequest2;
import com.chinaums.pppay.net.base.BaseResponse;

public class UploadPasswordAction {
    public static class Request extends BaseRequest2 {
        /**
         * These are instance fields rather than static ones, so Gson writes both of them into
         * every serialized request.
         */
        public final String CHECK_TYPE_PASSWORD = "0";
        public final String CHECK_TYPE_SMS_CODE = "1";

        public String msgType;
        public String accountNo;
        public String acctCipher;
        public String keyId;
        public String token;
        public String checkType;
        public String authCode;
        public String mobileNo;

        @Override
        public String getFunctionCode() {
            return "81010014";
        }
    }
    
    public static class Response extends BaseResponse {

        public String errCode;
        public String errInfo;

        @Override
        public boolean hasError() {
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
