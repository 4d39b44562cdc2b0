/*
 * Defines the request and reply message pair for this call: Request holds the outgoing fields and
 * Response the fields read from the reply. Unlike most requests in this package, the function code
 * comes from a public field rather than a constant. Response error handling rests on errCode and
 * errInfo alone.
 */
package com.chinaums.pppay.net.action;

import com.chinaums.pppay.model.SeedItemInfo;
import com.chinaums.pppay.model.SettingsControlInfo;
import com.chinaums.pppay.model.UserInfo;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.net.base.BaseRequest2;

import java.util.ArrayList;

public class BindCardRequestAction {

    public static class Request extends BaseRequest2 {

        public String agentMID;
        public String mode;
        public String merOrderId;
        public String amount;
        public String notifyUrl;
        public String acctCipher;
        public String confirmAcctCipher;
        public String keyId;
        public String merchantId;
        public String merchantUserId;
        public String msgType;
        public String authCode;
        public String signType;
        public String sign;
        public String deviceId;
        public String deviceInfo;
        public String orderId;
        public String bindFlag;
        public String filter;
        public String mobileNo;
        public String identityValidStat;
        public String cacheId;
        public String expirationTime;
        public String licenseCode;
        public String signClass;
        public String retInfo;
        /**
         * Defaults to the same code that several other requests here return as a constant. Because
         * getFunctionCode returns this field, a caller that reassigns it changes what the request
         * reports.
         */
        public String functionCode = "81010014";
        public String statusCode;

        @Override
        public String getFunctionCode() {
            return functionCode;
        }
    }

    public static class Response extends BaseResponse {

        public String withoutPinAmt;
        /**
         * The reply can carry typed lists and objects as well as plain strings; these three hold
         * the typed parts.
         */
        public ArrayList<SeedItemInfo> paymentMediaDetail;
        public UserInfo userInfo;
        public SettingsControlInfo settings;
        public String customerId;
        public String endDate;
        public String invalidTime;
        public String sn;
        public String token;
        public String defaultPayCard;

        public String payAmt;
        public String orderId;
        public String errCode;
        public String errInfo;
        public String resultCode;
        public String origAmt;
        public String discountAmt;
        public String couponHexNo;

        @Override
        public boolean hasError() {
            // Only "0000" counts as success, and errCode must be set before this runs, since a
            // null value throws NullPointerException. getErrorCode and getErrorMsg return errCode
            // and errInfo unchanged.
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
