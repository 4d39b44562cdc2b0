/*
 * Request and response for a quick payment against an existing orderId, using the same function
 * code 81010011 as PlaceOrderAndPayAction. The request adds key and cipher fields plus a timeout.
 * The response judges success by errCode alone and exposes loginErrCode as an extra field.
 */
package com.chinaums.pppay.net.action;

import com.chinaums.pppay.net.base.BaseRequest2;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.util.Common;

public class QuickPayAction {

    public static class Request extends BaseRequest2 {

        public String msgType;
        public String orderId;
        public String requiredFactor = ""; // optional
        public String keyId;

        public String acctCipher;

        public String pAccount;

        public String merchantUserId;

        public String payChannel;
        public String accountNo = ""; // optional
        public String notifyUrl;
        public String issuerNo = "";
        public String timeOut;
        public String personIdData1;
        public String saleType;

        /**
         * Defaults to "" so the key is always present in the serialized request, even when the
         * caller sets nothing.
         */
        public String appendMemo = "";

        @Override
        public String getFunctionCode() {
            return "81010011";
        }

    }

    public static class Response extends BaseResponse {

        public String orderId;

        public String errCode;
        public String errInfo;

        public String respCode;
        public String respInfo;

        public String loginErrCode;

        @Override
        public boolean hasError() {
            return !errCode.equals("0000");
        }

        @Override
        public String getErrorCode() {
            // The code prefers respCode when it is non-empty. The message below always comes from
            // errInfo, so the two can describe different results.
            return Common.isNullOrEmpty(respCode) ? errCode : respCode;
        }

        @Override
        public String getErrorMsg() {
            return errInfo;
        }

    }
}
