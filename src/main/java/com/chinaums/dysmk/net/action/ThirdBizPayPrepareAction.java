/*
 * Prepares a third-party payment. The request gathers order ids, payer identity, card data, SMS
 * code, channel and factors, and is sent to the generic pay endpoint. Like the transfer payment
 * request, it overrides getEnvMap to list personIdData under an UNPACK-CSII-PIN operation with
 * BASE64 encoding and merges in the parent's env entries; getEnvJson serialises the result with
 * the shared Gson instance. The response declares no fields of its own.
 */
package com.chinaums.dysmk.net.action;

import com.chinaums.dysmk.manager.GsonManager;
import com.chinaums.dysmk.net.base.NormalBaseResponse;
import com.chinaums.dysmk.net.base.NormalRequest;
import com.chinaums.dysmk.net.okgoframe.IServerRequestDes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 三方支付预备
 */
public class ThirdBizPayPrepareAction{
    public static class ThirdBizPayPrepareRequest extends NormalRequest implements IServerRequestDes {
        public String orderId;                  //订单号
        /**
         * This is the only field named in the env map's fields list; the card number, CVN and SMS
         * code fields are not listed there.
         */
        public String personIdData;             //安全认证输出数据
        public String accountNo;

        public String payType;                  //支付方式
        public String merOrderId;               //外部订单号
        public String voucherType;              //证件类型
        public String voucherId;                //证件号码
        public String mobileId;                 //手机识别码
        public String saleType;                 //销账类型
        public String userName;                 //真实姓名
        public String cardType;                 //卡类型
        public String issuerNo;                 //发卡机构
        public String expiDate;                 //卡有效期
        public String cvn2;                     //CVN信息
        public String cvn21;                    //CVN2信息
        public String payCardNo;                //支付卡卡号
        public String smsCode;                  //短信验证码


        public String payChannel;               //支付渠道
        public String dcKey;                    //密钥
        public String carderMobileId;
        /**
         * Although it pairs with personIdData, this field is not part of the unpack operation
         * built in getEnvMap.
         */
        public String personIdDataKsn;          //安全认证设备序列号
        public String callFlow;                 //调用流程
        public String pAccount;                 //支付账户号
        public String requiredFactor;           //必选要素
        public String optionalFactor;           //可选要素

        public String billsMID;                 //收单机构商户号
        public String billsTID;                 //收单机构终端号

        /**
         * Builds one operation with a single field entry,
         * {"encoding":"BASE64","path":"$.personIdData"}; the maps are rebuilt on every call, so
         * each call returns new objects.
         */
        @Override
        public Map<String, Object> getEnvMap() {
            Map<String, Object> map = new HashMap<>();
            map.put("operation", "UNPACK-CSII-PIN");
            List<Map<String, Object>> fields = new ArrayList<>();
            Map<String, Object> map1 = new HashMap<>();
            map1.put("encoding", "BASE64");
            map1.put("path", "$.personIdData");
            fields.add(map1);
            map.put("fields", fields);
            List<Object> dynamicOperation = new ArrayList<>();
            dynamicOperation.add(map);
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("dynamicOperation", dynamicOperation);
            // Parent entries go in last and overwrite any key of the same name, dynamicOperation
            // included.
            resultMap.putAll(super.getEnvMap());
            return resultMap;
        }

        @Override
        public String getEnvJson() {
            // Serialises this class's getEnvMap result, so the env JSON carries the
            // dynamicOperation entry.
            return GsonManager.gson.toJson(getEnvMap());
        }

        @Override
        public String getMsgType() {
            return "29902561";
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/pay";
        }

        @Override
        public String getRequestDes() {
            return "三方支付请求";
        }

    }

    public static class ThirdBizPayPrepareResponse extends NormalBaseResponse {
    }
}
