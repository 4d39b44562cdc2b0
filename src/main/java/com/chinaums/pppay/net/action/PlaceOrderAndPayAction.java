/*
 * Request and response for placing and paying an order under function code 81010011. The request
 * inherits device, location and session fields from BaseRequest2 and is serialized to JSON with
 * them. In the response, success is decided by errCode alone, while the reported code and message
 * prefer respCode and respInfo when those are non-empty.
 */
package com.chinaums.pppay.net.action;

import com.chinaums.pppay.net.base.BaseRequest2;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.util.Common;

public class PlaceOrderAndPayAction {

    public static class Request extends BaseRequest2 {

        public String msgType;
        public String merOrderId;

        public String amount;

        public String origAmt;
        public String pAccount;

        public String merchantUserId;

        public String payChannel;
        /**
         * Fields that default to "" are always sent, as empty strings. Gson omits fields that are
         * still null, so unset fields without a default do not appear in the JSON at all.
         */
        public String accountNo = ""; // optional
        public String notifyUrl;
        public String payCardNo = ""; // optional
        public String discountMode;
        public String issuerNo = ""; // optional
        public String mode;
        public String marketSerialNo;

        public String requiredFactor = ""; // optional
        public String sign;
        public String personIdData1;
        public String mobileId;
        public String saleType;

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

        @Override
        public boolean hasError() {
            return !errCode.equals("0000");
        }

        @Override
        public String getErrorCode() {
            // Example: errCode "0000" with respCode "" returns "0000". Any non-empty respCode wins
            // over errCode, even when hasError returned false.
            return Common.isNullOrEmpty(respCode) ? errCode : respCode;
        }

        @Override
        public String getErrorMsg() {
            return Common.isNullOrEmpty(respInfo) ? errInfo : respInfo;
        }

    }
}
