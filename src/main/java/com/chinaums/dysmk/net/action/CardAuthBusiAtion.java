/*
 * Builds the authentication request that checks a bank card against a business type, sent as a
 * generic info message. It carries the card number, CVN2, expiry, reserved phone, certificate and
 * SMS code. Besides its public fields, the request supplies an env map that tells the server to
 * unpack PIN-protected values at given JSON paths. The response returns a license code with its
 * expiry time.
 */
package com.chinaums.dysmk.net.action;

import com.chinaums.dysmk.net.base.NormalBaseResponse;
import com.chinaums.dysmk.net.base.NormalRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 认证业务鉴权
 */
public class CardAuthBusiAtion {

    public static class CardAuthBusiRequest extends NormalRequest {
        public String bankCardPINForPayFront;//银行卡密码
        public String userCode;//用户id
        public String userName;//用户名
        public String cardNo;//银行卡号
        public String cardCvn2;//短证码
        public String cardExpire;//有效期
        public String cardPhone;//预留电话
        public String certType;//证件类型
        public String certNo;//证件id
        public String dcType;//借贷类型
        public String authCode;//短信验证码
        public String authBusiType;//业务类型

        @Override
        public String getMsgType() {
            return "79901647";
        }

        /**
         * Builds a fresh map on every call with a single dynamicOperation entry. That entry is one
         * UNPACK-CSII-PIN operation listing three JSON paths, each marked HEX. The superclass map
         * is merged in last with putAll, so any key it also defines, including dynamicOperation,
         * replaces the value built here.
         */
        @Override
        public Map<String, Object> getEnvMap() {
            Map<String, Object> operationMap = new HashMap<>();
            operationMap.put("operation", "UNPACK-CSII-PIN");
            Map<String, Object> fieldsMap1 = new HashMap<>();
            fieldsMap1.put("encoding", "HEX");
            fieldsMap1.put("path", "$.accountPIN");
            Map<String, Object> fieldsMap2 = new HashMap<>();
            fieldsMap2.put("encoding", "HEX");
            fieldsMap2.put("path", "$.confirmPIN");
            Map<String, Object> fieldsMap3 = new HashMap<>();
            fieldsMap3.put("encoding", "HEX");
            fieldsMap3.put("path", "$.cardCvn2");
            List<Map<String, Object>> fieldsList = new ArrayList<>();
            fieldsList.add(fieldsMap1);
            fieldsList.add(fieldsMap2);
            fieldsList.add(fieldsMap3);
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


    public static class CardAuthBusiResponse extends NormalBaseResponse {
        public String licenseCode;//认证标识
        public String expirationTime;//有效期
    }
}
