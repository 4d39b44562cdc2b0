/*
 * Verifies the registration token. The request sends authCode, licenseCode and the two PIN fields
 * to the generic info endpoint under a fixed message type. Its env lists accountPIN and confirmPIN
 * as HEX fields under one UNPACK-CSII-PIN operation, and the response returns the user data as a
 * LoginUserInfo.
 */
package com.chinaums.dysmk.net.action;

import com.chinaums.dysmk.manager.GsonManager;
import com.chinaums.dysmk.model.LoginUserInfo;
import com.chinaums.dysmk.net.base.NormalBaseResponse;
import com.chinaums.dysmk.net.base.NormalRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 注册流程验证Token
public class RegisterVerifyTokenAction {
    public static class RegisterVerifyTokenRequest extends NormalRequest {
        public String accountPIN;
        public String authCode;
        public String confirmPIN;
        public String licenseCode;

        @Override
        public String getEnvJson() {
            // The env JSON is the Gson form of getEnvMap, in some key order, e.g.
            // {"dynamicOperation":[{"operation":"UNPACK-CSII-PIN","fields":[{"encoding":"HEX","path":"$.accountPIN"},{"encoding":"HEX","path":"$.confirmPIN"}]}]}
            // plus the base entries.
            return GsonManager.gson.toJson(getEnvMap());
        }

        @Override
        public Map<String, Object> getEnvMap() {
            Map<String, Object> dynamicOperation = new HashMap<>();
            dynamicOperation.put("operation", "UNPACK-CSII-PIN");
            Map<String, Object> fields1 = new HashMap<>();
            fields1.put("encoding", "HEX");
            fields1.put("path", "$" + ".accountPIN");
            Map<String, Object> fields2 = new HashMap<>();
            fields2.put("encoding", "HEX");
            fields2.put("path", "$" + ".confirmPIN");
            List<Map<String, Object>> fieldsList = new ArrayList<>();
            fieldsList.add(fields1);
            fieldsList.add(fields2);
            dynamicOperation.put("fields", fieldsList);
            List<Map<String, Object>> dynamicOperationList = new ArrayList<>();
            dynamicOperationList.add(dynamicOperation);
            Map<String, Object> retMap = new HashMap<>();
            retMap.put("dynamicOperation", dynamicOperationList);
            // putAll runs after the put, so a dynamicOperation key in the inherited env map would
            // replace the one built here.
            retMap.putAll(super.getEnvMap());
            return retMap;
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/info";
        }

        @Override
        public String getMsgType() {
            return "71000072";
        }
    }

    public static class RegisterVerifyTokenResponse extends NormalBaseResponse {
        public LoginUserInfo userJson;
    }
}
