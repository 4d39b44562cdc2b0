/*
 * Sends a pay-center quick payment with the card, holder, amount, order and SMS code, and receives
 * the sales slip as key and value rows in list order.
 */
package com.chinaums.dysmk.net.action;

import com.chinaums.dysmk.net.base.NormalBaseResponse;
import com.chinaums.dysmk.net.base.NormalRequest;
import com.chinaums.dysmk.net.okgoframe.IServerRequestDes;

import java.util.List;

/**
 * 支付中心快捷支付
 */
public class PayCenterQuickPayAction {

    public static class PayCenterQuickPayRequest extends NormalRequest implements IServerRequestDes {
        public String accountNo;
        public String pAccount;
        public String issuerNo;
        public String cardType;
        public String saleType;
        public String carderMobileId;
        public String mobileId;
        public String userName;
        public String personIdData;
        public String amount;
        public String orderId;
        public String smsCode;

        /**
         * The NormalRequest field initialiser reads getMsgType while the base part is being built,
         * before this class's fields are set. It must therefore return a constant and never read
         * fields such as amount, which are still null at that point.
         */
        @Override
        public String getMsgType() {
            return "71000059";
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/pay";
        }

        @Override
        public String getRequestDes() {
            return "支付中心快捷支付";
        }
    }

    public static class PayCenterQuickPayResponse extends NormalBaseResponse {
        public List<SalesSlipDetailsBean> salesSlipDetails;
    }

    /**
     * 签购单的一行
     */
    public static class SalesSlipDetailsBean {
        public String key;
        public String value;
    }
}
