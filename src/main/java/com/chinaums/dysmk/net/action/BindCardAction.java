/*
 * Defines the bind-bank-card request, sent as MsgType.BIND_CARD through
 * ActionUri.MOBILE_GENERIC_INFO, and the response it returns. Besides the card, holder and SMS
 * fields, the request overrides getEnvMap to add one dynamicOperation entry, which names
 * UNPACK-CSII-PIN for two BASE64 fields: cardCvn2 and bankCardPINForPayFront. getEnvJson
 * serializes that map with the shared Gson instance. The response carries a LoginUserInfo, a
 * SeedItemInfo and a memo.
 */
package com.chinaums.dysmk.net.action;

import com.chinaums.dysmk.activity.secondpay.model.SeedItemInfo;
import com.chinaums.dysmk.manager.GsonManager;
import com.chinaums.dysmk.model.LoginUserInfo;
import com.chinaums.dysmk.net.base.NormalBaseResponse;
import com.chinaums.dysmk.net.base.NormalRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BindCardAction {
    public static class BindCardRequest extends NormalRequest{

        @Override
        public String getActionUri() {
            return ActionCode.ActionUri.MOBILE_GENERIC_INFO;
        }

        @Override
        public String getMsgType() {
            return ActionCode.MsgType.BIND_CARD;
        }


        @Override
        public String getEnvJson() {
            // Builds the JSON from this class's own getEnvMap, so the dynamicOperation entry built
            // below is part of the env JSON.
            return GsonManager.gson.toJson(getEnvMap());
        }

        /**
         * {
                "dynamicOperation": [
                    {
                    "operation": "UNPACK-CSII-PIN",
                    "fields": [
                        {
                        "encoding": "BASE64",
                        "path": "$.cardCvn2"
                        },
                        {
                        "encoding": "BASE64",
                        "path": "$.bankCardPINForPayFront"
                        }
                    ]
                    }
                ]
                }
         * @return
         */
        @Override
        public Map<String, Object> getEnvMap() {
            HashMap<String, Object> envMap = new HashMap<>();
            HashMap<String, Object> dynamicOperationMap = new HashMap<>();
            // One operation applies to both fields, so they share a single entry in the list
            // rather than one entry each.
            dynamicOperationMap.put("operation", "UNPACK-CSII-PIN");

            HashMap<String, Object> fieldsMap1 = new HashMap<>();
            fieldsMap1.put("encoding", "BASE64");
            // The "$." paths must match the names of the cardCvn2 and bankCardPINForPayFront
            // fields below. Renaming either field without updating its path leaves that path
            // naming nothing.
            fieldsMap1.put("path", "$.cardCvn2");

            HashMap<String, Object> fieldsMap2 = new HashMap<>();
            fieldsMap2.put("encoding", "BASE64");
            fieldsMap2.put("path", "$.bankCardPINForPayFront");

            List<Map<String, Object>> fieldsList = new ArrayList<>();
            fieldsList.add(fieldsMap1);
            fieldsList.add(fieldsMap2);

            dynamicOperationMap.put("fields", fieldsList);

            List<Map<String, Object>> operationList = new ArrayList<>();
            operationList.add(dynamicOperationMap);

            envMap.put("dynamicOperation", operationList);
            // The parent's entries are added last, so if the parent map also has a
            // "dynamicOperation" key, its value replaces the list built here.
            envMap.putAll(super.getEnvMap());
            return envMap;
        }

        /**
         * 银行卡卡号
         */
        public String cardNo;

        /**
         * 卡类型
         */
        public String dcType;

        /**
         * 短信验证码
         */
        public String authCode;

        /**
         * 持卡人姓名
         */
        public String userName;

        /**
         * 持卡人证件类型
         */
        public String certType;

        /**
         * 持卡人证件号
         */
        public String certNo;

        /**
         * 持卡人手机号
         */
        public String cardPhone;

        /**
         * 信用卡卡安全码
         */
        public String cardCvn2;//加密后数据进行base64编码获取

        /**
         * 信用卡有效期
         */
        public String cardExpire;


        public String bankCardPINForPayFront;//加密后数据进行base64编码获取

        /**
         * 账户号
         */
        public String accountNo;
    }

    public static class BindCardResponse extends NormalBaseResponse {
        /**
         * Both objects are typed models rather than strings, so the response parser must map their
         * nested JSON onto LoginUserInfo and SeedItemInfo.
         */
        public LoginUserInfo userJson;

        public SeedItemInfo paymentMediaDetail;

        public String memo;
    }
}
