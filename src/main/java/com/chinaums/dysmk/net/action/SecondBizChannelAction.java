/*
 * Defines the request and response for a payment channel query. The request sends amount, payment
 * account and trade type to the generic pay endpoint, and supplies a readable description through
 * IServerRequestDes. The response carries the channel, call flow, required and optional factors,
 * and voucher and settlement details.
 */
package com.chinaums.dysmk.net.action;

import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.net.base.NormalBaseResponse;
import com.chinaums.dysmk.net.base.NormalRequest;
import com.chinaums.dysmk.net.okgoframe.IServerRequestDes;

/**
 * 二类商户的支付渠道
 */
public class SecondBizChannelAction {
    /**
     * 二类商户的支付渠道请求
     */
    public static class SecondBizChannelRequest extends NormalRequest implements IServerRequestDes {
        /**
         * Read from the UserInfoManager singleton when the request object is constructed, so the
         * field keeps whatever account number was returned at that moment; build the request after
         * the account number is known, or set the field again before sending.
         */
        public String accountNo = UserInfoManager.getInstance().getAccountNo();
        public String amount;                   //充值金额
        public String pAccount;                 //支付账户
        public String saleType;                 //交易类型

        @Override
        public String getMsgType() {
            return "19902561";
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/pay";
        }

        @Override
        public String getRequestDes() {
            // The text is only a description; the target is chosen by getActionUri together with
            // the message type.
            return "快捷支付渠道查询请求";
        }

    }

    /**
     * 二类商户的支付渠道应答
     */
    public static class SecondBizChannelResponse extends NormalBaseResponse {
        public String authNo;
        public String batchNo;                  //批次号
        public String billsMID;                 //收单机构商户号
        public String billsMercName;            //商户名称
        public String billsTID;                 //收单机构终端号
        /**
         * callFlow, payChannel, pAccount, requiredFactor and optionalFactor share their names with
         * fields of SecondPayRequest, which takes them as inputs.
         */
        public String callFlow;                 //调用流程
        public String cardType;                 //卡类型
        public String currencyCode;             //币种
        public String dealDate;                 //交易日期
        public String expireDate;               //卡有效期
        public String icCardData;               //ic卡数据
        public String liqDate;                  //清算日期
        public String merchantId;               //商户编号
        public String optionalFactor;           //可选要素
        public String pAccount;                 //支付账户
        public String payChannel;               //支付渠道
        public String payMethod;                //支付方式
        public String recognitionMode;          //识别方式
        public String refId;                    //主机参考号
        public String requiredFactor;           //必选要素
        public String respInfo;                 //返回信息
        public String termId;                   //终端号
        public String voucherDate;              //凭证日期
        public String voucherNo;                //POS凭证号
        public String voucherTime;              //凭证时间
    }
}
