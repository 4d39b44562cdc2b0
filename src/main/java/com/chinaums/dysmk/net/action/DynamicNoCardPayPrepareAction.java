/*
 * Sends the payment step of a card-not-present payment as a generic pay message. The request
 * repeats the channel, pay account and call flow taken from the channel query, and adds card,
 * verification and order fields. It defaults several strings to empty and saleType to 33. Its env
 * map comes from the caller through setEnvMap, which merges in the base entries, and getEnvJson
 * serializes it with Gson. The response returns merchant, sales slip and voucher details.
 */
package com.chinaums.dysmk.net.action;

import com.chinaums.dysmk.manager.GsonManager;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.net.base.NormalBaseResponse;
import com.chinaums.dysmk.net.base.NormalRequest;

import java.util.List;
import java.util.Map;

public class DynamicNoCardPayPrepareAction {

    public static class DynamicNoCardPayPrepareRequest extends NormalRequest {
        public String cvn21;//卡后三位 输入无卡支付银行卡信息(仅伊刷无卡快捷支付可选)
        public String cvn2;
        public String payChannel;//查询报文时获取的
        public String pAccount;//查询报文时获取的
        public String callFlow;//查询报文时获取的
        public String carderMobileId = "";//默认为空字符串
        public String accountNo = UserInfoManager.getInstance().getAccountNo();//SMK用户账号
        public String dcKey = "";//默认为空字符串
        public String voucherType = "";//默认为空字符串
        public String saleType = "33";//默认为33
        public String billsTID;//终端号
        public String billsMID;//商户号
        public String expiDate;
        public String cardType;
        public String issuerNo;
        public String merOrderId;
        public String mobileId;
        public String optionalFactor;
        public String orderId;
        public String personIdData;
        public String requiredFactor;
        public String smsCode;
        public String userName;
        public String voucherId;

        @Override
        public String getEnvJson() {
            return GsonManager.gson.toJson(getEnvMap());
        }
        /**
         * Marked transient, so both Java serialization and Gson's default field serialization
         * leave the map out when they write the request's fields.
         */
        transient Map<String,Object> envMap;

        @Override
        public Map<String, Object> getEnvMap() {
            // Returns null until setEnvMap has been called, so setEnvMap must come first. Without
            // it, getEnvJson produces the JSON text null.
            return envMap;
        }

        /**
         * Copies the superclass entries into the caller's map before keeping it. Base keys
         * therefore overwrite same-named keys the caller put, and the caller's own map object is
         * modified. A null argument throws NullPointerException, and an unmodifiable map throws on
         * putAll.
         */
        public void setEnvMap(Map<String, Object> envMap) {
            envMap.putAll(super.getEnvMap());
            this.envMap = envMap;
        }

        @Override
        public String getMsgType() {
            return "29901561";
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/pay";
        }
    }

    public static class DynamicNoCardPayPrepareResponse extends NormalBaseResponse {

        public String merchantId;//商户编号
        public String operType;//操作类型 女 0：无卡快捷支付 ；1：微信扫码支付 2：支付宝扫码支付 如果是动态扫码，输出该值，如果是动态密码支付，不输出该值
        public String icCardData;//对接银联则不为空, IC卡数据
        public String salesSlip;//对接银联则不为空, 签购单数据
        /**
         * Reuses the sales slip bean type declared in PayCenterQuickPayAction.
         */
        public List<PayCenterQuickPayAction.SalesSlipDetailsBean> salesSlipDetails;//对接银联则不为空, 签购单数据
        public String txnType;//对接银联则不为空
        public String pAccount;
        public String billsTID;//终端号
        public String billsMID;//商户号
        public String billsMercName;//商户名称
        public String expireDate;//有效期
        public String authNo;//授权码
        public String liqDate;//清算日期
        public String currencyCode;//货币代码
        public String dealDate;
        public String voucherDate;
        public String voucherTime;
        public String voucherNo;
        public String batchNo;
        public String saleType;
        public String refId;//关联号
        public String termId;
        public String respInfo;
    }

}
