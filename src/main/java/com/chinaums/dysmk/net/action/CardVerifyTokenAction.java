/*
 * Sends real-name card binding together with a new payment password as a generic info message. The
 * request holds the card, certificate and SMS code fields. It also adds an env map that marks the
 * CVN2 and password fields for server-side unpacking, and getEnvJson turns that map into JSON with
 * the shared Gson instance. The response returns a license code and its expiry time.
 */
package com.chinaums.dysmk.net.action;

import com.chinaums.dysmk.manager.GsonManager;
import com.chinaums.dysmk.net.base.NormalBaseResponse;
import com.chinaums.dysmk.net.base.NormalRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 实名绑卡及设置支付密码
 */
public class CardVerifyTokenAction {

    public static class CardVerifyTokenRequest extends NormalRequest {
        public String cardNo;//银行卡号
        public String cardExpire;//有效期
        public String cardCvn2;//短证码
        public String cardPhone;//预留电话
        public String dcType;//借贷类型
        public String userName;//用户名
        public String certType;//证件类型
        public String certNo;//证件id
        public String authCode;//短信验证码
        public String authBusiType;//业务类型
        public String bankCardPINForPayFront;//设置的支付密码

        @Override
        public String getMsgType() {
            return "79901647";
        }

        /**
         * Serializes whatever getEnvMap builds on this call. No map is cached, so the JSON
         * reflects the current superclass entries every time.
         */
        @Override
        public String getEnvJson() {
            return GsonManager.gson.toJson(getEnvMap());
        }

        /**
         * Builds one UNPACK-CSII-PIN operation with two fields, cardCvn2 declared as HEX and
         * bankCardPINForPayFront declared as BASE64, so the two values carry different encoding
         * labels. The superclass entries are merged in last with putAll, so they win on any key
         * clash, including dynamicOperation.
         */
        @Override
        public Map<String, Object> getEnvMap() {
            Map<String, Object> operationMap = new HashMap<>();
            operationMap.put("operation", "UNPACK-CSII-PIN");
            Map<String, Object> fieldsMap1 = new HashMap<>();
            fieldsMap1.put("encoding", "HEX");
            fieldsMap1.put("path", "$.cardCvn2");
            List<Map<String, Object>> fieldsList = new ArrayList<>();

            Map<String, Object> fieldsMap2 = new HashMap<>();
            fieldsMap2.put("encoding", "BASE64");
            fieldsMap2.put("path", "$.bankCardPINForPayFront");
            fieldsList.add(fieldsMap1);
            fieldsList.add(fieldsMap2);
            operationMap.put("fields", fieldsList);
            List<Map<String, Object>> operationList = new ArrayList<>();
            operationList.add(operationMap);
            Map<String, Object> envMap = new HashMap<>();
            envMap.put("dynamicOperation", operationList);
            envMap.putAll(super.getEnvMap());
            return envMap;
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/info";
        }
    }

    public static class CardVerifyTokenResponse extends NormalBaseResponse {
        public String licenseCode;//认证标识
        public String expirationTime;//有效期
    }
}
