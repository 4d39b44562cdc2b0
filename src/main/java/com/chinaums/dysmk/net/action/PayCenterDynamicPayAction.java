/*
 * Carries a pay-center dynamic payment to the pay URI: card, issuer, phone, authorisation and
 * voucher fields, plus the required and optional factor lists. The response adds nothing to
 * NormalBaseResponse.
 */
package com.chinaums.dysmk.net.action;

import com.chinaums.dysmk.net.base.NormalBaseResponse;
import com.chinaums.dysmk.net.base.NormalRequest;
import com.chinaums.dysmk.net.okgoframe.IServerRequestDes;

/**
 * 支付中心动态支付
 */
public class PayCenterDynamicPayAction {

    public static class PayCenterDynamicPayRequest extends NormalRequest implements IServerRequestDes {
        public String accountNo;
        public String pAccount;
        public String issuerNo;
        public String cardType;
        public String saleType;
        public String mobileId;
        public String carderMobileId;
        public String acctAuthCode;
        public String payChannel;
        public String personIdData;
        public String requiredFactor;
        public String optionalFactor;
        public String callFlow;
        public String dcKey;
        public String voucherType;
        public String voucherId;
        public String billsMID;
        public String orderId;
        public String merOrderId;

        /**
         * Shares its function code with both requests in NoCardPayAction, but unlike them it does
         * not override getEnvMap or getEnvJson, so the inherited ones apply.
         */
        @Override
        public String getMsgType() {
            return "21000564";
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/pay";
        }

        @Override
        public String getRequestDes() {
            return "支付中心动态支付";
        }
    }

    public static class PayCenterDynamicPayResponse extends NormalBaseResponse {

    }

}
