/*
 * SMS code request and response for a virtual account under function code 81040011. The request
 * copies identity and version values from its BaseRequest2 superclass. The response reports
 * failure whenever errCode differs from "0000".
 */
package com.chinaums.pppay.net.action;

import com.chinaums.pppay.net.base.BaseRequest2;
import com.chinaums.pppay.net.base.BaseResponse;

public class VirtualAccountSmsCodeAction {

    public static class Request extends BaseRequest2 {

        public String msgType;

        public String IP;
        /**
         * Superclass field initializers run before these, so userCode receives the customerId and
         * versionNo receives the cliVer already set on this object.
         */
        public String userCode = customerId;
        public String transAmt;
        public String versionNo = cliVer;

        public String sessionID;
        public String businessCode;

        public String hostSecurityInfo;

        public String accountMobile;

        @Override
        public String getFunctionCode() {
            return "81040011";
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
