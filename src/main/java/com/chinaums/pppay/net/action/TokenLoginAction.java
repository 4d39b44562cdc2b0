/*
 * Token login request and response under function code 40010031. The request presets msgType and
 * sends merchant, device, order and caller-app details along with the BaseRequest2 fields.
 * ResponseToken carries the session token, settings, payment media list, balance, user info and
 * payment limits. Success means errCode equals "0000".
 */
package com.chinaums.pppay.net.action;

import com.chinaums.pppay.model.SeedItemInfo;
import com.chinaums.pppay.model.SettingsControlInfo;
import com.chinaums.pppay.model.UserInfo;
import com.chinaums.pppay.net.base.BaseRequest2;
import com.chinaums.pppay.net.base.BaseResponse;

import java.util.ArrayList;

public class TokenLoginAction {

    public static class Request extends BaseRequest2 {

        /**
         * Preset here, unlike most other requests in this package, where the caller must assign
         * msgType.
         */
        public String msgType = "79901184";

        public String agentMID;

        public String amount;

        public String merchantUserId;
        public String deviceId;
        public String channelId;

        public String mode;
        /**
         * The empty default keeps orderId in the JSON when no order exists yet.
         */
        public String orderId = "";

        public String deviceType;
        public String extendField;
        public String deviceInfo;
        public String mobile;
        public String filter;
        public String merchantId;
        public String notifyUrl;

        public String merOrderId;
        public String prefix;
        
        public String bundleName;
        public String callerAppName;

        public String appendMemo = "";

        public String appendField;
        public String sign;

        @Override
        public String getFunctionCode() {
            return "40010031";
        }

    }

    public static class ResponseToken extends BaseResponse {

        public String token;
        public SettingsControlInfo settings;
        public ArrayList<SeedItemInfo> paymentMediaDetail;

        public String sn;

        public String couponHexNo;

        public String errCode;
        public String errInfo;

        /**
         * ResponseToken has an implicit no-arg constructor, so Gson runs this initializer before
         * parsing. If the reply has no acctBalance, the value stays "0" instead of null.
         */
        public String acctBalance = "0";

        public String defaultPayCard;

        public String statusCode;
        
        public String orderId;

        /**
         * 用户信息
         */
        public UserInfo userInfo;
        
        /**
         * 无密码支付限制
         */
        public String passwordLessAmt;
        
        /**
         * 免密限制
         */
        public String withoutPinAmt;
        
        /**
         * 失效时间
         */
        public String invalidTime;
        
        /**
         * 台牌功能开通情况
         */
        public String merchantType;

        @Override
        public String toString() {
            // Prints only the payment media list. The token and the other fields are left out of
            // the returned string.
            return "Response_Token [paymentMediaDetail=" + paymentMediaDetail
                    + "]";
        }

        @Override
        public boolean hasError() {
            // errCode must be non-null. A reply without it makes this line throw
            // NullPointerException.
            return !(errCode.equals("0000"));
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
