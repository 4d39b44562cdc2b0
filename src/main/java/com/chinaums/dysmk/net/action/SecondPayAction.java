/*
 * Defines the transfer payment request and its response, both addressed to the generic pay
 * endpoint. Besides its public fields, the request overrides getEnvMap to add a dynamicOperation
 * entry that names an UNPACK-CSII-PIN operation on the personIdData field with BASE64 encoding,
 * then merges in the parent's env entries. getEnvJson serialises that merged map with the shared
 * Gson instance. The response carries voucher, settlement, issuer and sales slip details.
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
 * 二类商户的支付接口
 */
public class SecondPayAction {

    public static class SecondPayRequest extends NormalRequest implements IServerRequestDes {
        public String accountNo;
        public String billsMID;                 //收单机构商户号
        public String callFlow;                 //调用流程
        public String mobileId;                 //手机识别码
        public String optionalFactor;           //可选要素
        public String orderId;                  //订单号
        public String pAccount;                 //支付账户
        public String payChannel;               //支付渠道
        public String personIdData;             //安全认证设备输出数据,由dynamicOperation解密
        public String requiredFactor;           //必选要素
        public String saleType;                 //销账类型

        /**
         * Builds
         * {"dynamicOperation":[{"operation":"UNPACK-CSII-PIN","fields":[{"encoding":"BASE64","path":"$.personIdData"}]}]}
         * and then adds every entry from NormalRequest.getEnvMap; all maps are rebuilt on each
         * call.
         */
        @Override
        public Map<String, Object> getEnvMap() {
            Map<String, Object> map = new HashMap<>();
            map.put("operation", "UNPACK-CSII-PIN");
            List<Map<String, Object>> fields = new ArrayList<>();
            Map<String, Object> map1 = new HashMap<>();
            map1.put("encoding", "BASE64");
            // The path names this request's own personIdData field, so renaming that field without
            // also changing this string leaves the path pointing at a field the request no longer
            // has.
            map1.put("path", "$.personIdData");
            fields.add(map1);
            map.put("fields", fields);
            List<Object> dynamicOperation = new ArrayList<>();
            dynamicOperation.add(map);
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("dynamicOperation", dynamicOperation);
            // putAll runs after dynamicOperation is set, so if the parent map also has a
            // dynamicOperation key, the parent's value replaces the one built here.
            resultMap.putAll(super.getEnvMap());
            return resultMap;
        }

        @Override
        public String getEnvJson() {
            // Serialises the result of this class's getEnvMap, so the env JSON includes the
            // dynamicOperation entry along with the parent's entries.
            return GsonManager.gson.toJson(getEnvMap());
        }

        @Override
        public String getMsgType() {
            return "21000310";
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/pay";
        }

        @Override
        public String getRequestDes() {
            return "转账支付请求";
        }

    }

    public static class SecondPayResponse extends NormalBaseResponse {

        public String acqNo;
        public String amount;                       //充值金额
        public String authNo;                       //授权码
        public String batchNo;                      //批次号
        public String currencyCode;                 //币种
        public String dealDate;                     //交易日期
        public String expireDate;                   //卡有效期
        public String icCardData;                   //ic卡数据
        public String issNo;                        //发卡机构
        public String liqDate;                      //清算日期
        public String merchantId;                   //商户编号
        public String operType;                     //账户类型
        public String orderId;                      //订单号
        public String pAccount;                     //支付账户
        public String refId;                        //主机参考号
        public String respInfo;                     //返回信息
        public String saleType;                     //销账类型
        public String salesSlip;                    //签购单信息
        /**
         * Declared as Object rather than a typed model, so callers must check its runtime type
         * before using it.
         */
        public Object salesSlipDetails;             //签购单详情
        public String termId;                       //终端号
        public String txnType;                      //交易类型
        public String voiceWord;
        public String voucherDate;                  //凭证日期
        public String voucherNo;                    //POS凭证号
        public String voucherTime;                  //凭证时间
        public String issBankName;                  //发卡行名称
    }
}
