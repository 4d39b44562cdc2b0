/*
 * Queries the pay channel for a card-not-present payment. The request names the card, pay account,
 * amount and the bill terminal and merchant numbers. The response returns the channel, call flow,
 * required and optional verification factors, and voucher and settlement details. payChannel,
 * pAccount, callFlow and the factor strings reappear as fields of the prepare and SMS requests in
 * this package.
 */
package com.chinaums.dysmk.net.action;

import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.net.base.NormalBaseResponse;
import com.chinaums.dysmk.net.base.NormalRequest;

/**
 * 银行信息查询-无卡
 */
public class DynamicNoCardPayChannelAction {

    public static class DynamicNoCardPayChannelRequest extends NormalRequest {
        public String payCardNo;
        public String pAccount;
        /**
         * Read once, when the request is constructed. A null from UserInfoManager is replaced by
         * an empty string, so the field starts non-null.
         */
        public String accountNo = UserInfoManager.getInstance().getAccountNo() == null ? "" : UserInfoManager.getInstance().getAccountNo();
        public String amount;
        /**
         * saleType defaults to 35 here, while the prepare request defaults to 33. Callers may
         * overwrite either value.
         */
        public String saleType = "35";
        public String billsTID;//终端号
        public String billsMID;//商户号
        @Override
        public String getMsgType() {
            return "19901561";
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/query";
        }
    }

    public static class DynamicNoCardPayChannelResponse extends NormalBaseResponse {
        public String payMethod;
        public String payChannel;
        public String merchantId;
        public String pAccount;
        public String bankName;
        public String cardType;
        public String bankCode;
        public String callFlow;
        public String optionalFactor;
        public String recognitionMode;
        public String requiredFactor;
        public String icCardData;
        public String dealDate;
        public String refId;
        public String voucherDate;
        public String voucherTime;
        public String voucherNo;
        public String batchNo;
        public String billsTID;//终端号
        public String billsMID;//商户号
        public String billsMercName;
        public String expireDate;//日期时间
        public String authNo;
        public String currencyCode;
        public String respInfo;
        public String liqDate;
        public String termId;
    }
}
