package com.chinaums.pppay.net.action;

import com.chinaums.pppay.model.SeedItemInfo;
import com.chinaums.pppay.model.SettingsControlInfo;
import com.chinaums.pppay.model.UserInfo;
import java.util.ArrayList;

import com.chinaums.pppay.net.base.BaseRequest2;
import com.chinaums.pppay.net.base.NormalResponse;

public class RegisterVerifyTokenAction {

    public static class Request extends BaseRequest2 {
        public String acctCipher;
        public String agentMID;
        public String amount;
        public String channelId;
        public String confirmAcctCipher;
        public String deviceId;
        public String deviceInfo;
        public String filter;
        public String keyId;
        public String licenseCode;
        public String merOrderId;
        public String merchantId;
        public String merchantUserId;
        public String mobileNo;
        public String mode;
        public String notifyUrl;
        public String sign;
        public String signType;


        public String msgType;

        @Override
        public String getFunctionCode() {
            return "81010014";
        }
    }

    public static class Response extends NormalResponse {
        public String couponHexNo;
        public String defaultPayCard;
        public String discountAmt;
        public String endDate;
        public String invalidTime;
        public String orderId;
        public String origAmt;
        public String passLessAmt;
        public String payAmt;
        public ArrayList<SeedItemInfo> paymentMediaDetail;
        public String resultCode;
        public SettingsControlInfo settings;
        public String sn;
        public String token;
        public UserInfo userInfo;
        public String withoutPinAmt;

    }
}
