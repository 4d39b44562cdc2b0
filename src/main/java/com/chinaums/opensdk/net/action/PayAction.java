/*
 * Describes the generic payment call. PayRequest gathers the merchant, card, KSN, order and
 * operator fields, pre-filled defaults and the current user's mobile number, and it is sent on a
 * fixed route at version v1. PayResponse extends PayBaseResponse and returns the transaction,
 * merchant, terminal, voucher and settlement details, almost all as strings.
 * WithHoldingAction.Request reuses this request by subclassing it.
 */
package com.chinaums.opensdk.net.action;

import com.chinaums.opensdk.manager.OpenDelegateManager;
import com.chinaums.opensdk.net.action.model.SignRemarkInfo;
import com.chinaums.opensdk.net.base.NormalActVerRequest;
import com.chinaums.opensdk.net.base.PayBaseResponse;

import java.util.List;

/**
 * 支付接口
 */
public final class PayAction {

    public static class PayRequest extends NormalActVerRequest {

        public String billsMID;

        public String dealerCode;

        public String msgType;

        /**
         * 付款码
         */
        public String authData;

        /**
         * 卡信息
         */
        public String icCardData;

        /**
         * 卡信息加密私钥KSN号
         */
        public String icCardDataKsn;

        public String icCardSn;


        /**
         * ksn on track1
         */
        public String trackKsn;


        /**
         * ksn on track2
         */
        public String track2DataKsn;


        /**
         * ksn on secure pin
         */
        public String pinKsn;


        /**
         * ksn on person id
         */
        public String personIdDataKsn;


        public String boxId;

        /**
         * 固定写死156：人民币
         */
        public String currencyCode = "156";

        /**
         * 固定写死1：联机交易； 0：脱机交易；
         */
        public String secControlInfo = "1600000000000000";


        public String processCardCode;

        public String remark;

        /**
         * 银联渠道流水号
         */
        public String paySerialNum;


        /**
         * 终端操作员
         */
        public String operator;

        /**
         * 消费标识码
         */
        public String authRandomNum;

        public String orderId;

        public String saleType;

        /**
         * 当前用户的手机号
         */
        public String mobileId = OpenDelegateManager.getProcessDelegate().getUser().getMobile();

        @Override
        public String getActionUri() {
            return "mobile/generic/pay";
        }

        @Override
        public String getActionVersion() {
            return "v1";
        }

        /**
         * Besides calling super(), construction runs the field initializers above, including the
         * mobile number lookup.
         */
        public PayRequest() {
            super();

        }
    }

    /**
     * Extends PayBaseResponse rather than NormalBaseResponse, like the bank card query response.
     */
    public static class PayResponse extends PayBaseResponse {

        public String merOrderId;

        /**
         * CNY
         */
        public String currencyCode;

        /**
         * Kept as a string, so any numeric handling is left to the caller.
         */
        public String amount;

        public String txnType;

        public String transDate;
        public String transTime;

        public String authNo;

        public String pAccount;

        public String memo;
        public String expireDate;
        public String icCardData;

        public String icCardDataKsn;
        public String batchNo;
        public String voucherNo;
        public String dealDate;
        public String operType;

        /**
         * 商户代码
         */
        public String merchantId;

        /**
         * 渠道机构返回的交易ID
         */
        public String platformTransId;


        /**
         * 具体签约的交易
         */
        public List<SignRemarkInfo> salesSlipDetails;


        /**
         * 录入的订单号
         */
        public String orderId;


        public String cutPaymentSn;

        public String salesSlip;

        public String acqNo;
        public String orgId;

        public String acceptMID;
        public String acceptMercName;
        public String acceptTID;
        public String billsMID;
        public String billsMercName;
        public String billsTID;


        public String processCardDate;
        public String processCardTime;

        public String industryInfo;

        public String operator;

        public String voucherTime;
        public String voucherDate;

        public String liqDate;
        public String liquidationDate;

        public String refId;


        /**
         * 扣款服务返回码
         */
        public String callResultStatus;

        public String serviceCode;
        /**
         * Both start as "0" through the no-arg constructor, so a reply without these keys leaves
         * "0" rather than null.
         */
        public String noSignAmount = "0";
        public String noSignFlag = "0";
        public String issNo;

        public String processCode;
        public String termId;

        /**
         * An explicit no-arg constructor lets a reflective deserializer create the object with the
         * defaults above in place.
         */
        public PayResponse() {

        }
    }
}
