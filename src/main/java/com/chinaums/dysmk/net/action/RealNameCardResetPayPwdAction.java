/*
 * Resets the pay password of a real-name card through the generic va endpoint under a fixed
 * message type. Besides the card, license and user fields, the request sends accountPIN and
 * confirmPIN. Its env adds an UNPACK-CSII-PIN operation that names those two fields with HEX
 * encoding.
 */
package com.chinaums.dysmk.net.action;

import com.chinaums.dysmk.manager.GsonManager;
import com.chinaums.dysmk.net.base.NormalBaseResponse;
import com.chinaums.dysmk.net.base.NormalRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 重置实名卡密码
public class RealNameCardResetPayPwdAction {

    public static class RealNameCardResetPayPwdRequest extends NormalRequest {
        public String accountPIN;
        public String acctCode;
        public String acctType;
        public String confirmPIN;
        public String licenseCode;
        public String userCode;

        @Override
        public String getActionUri() {
            return "mobile/generic/va";
        }

        @Override
        public String getMsgType() {
            return "71000648";
        }

        @Override
        public String getEnvJson() {
            // Serializes the map from getEnvMap with the shared Gson, so the env JSON carries the
            // dynamicOperation entry built there.
            return GsonManager.gson.toJson(getEnvMap());
        }

        @Override
        public Map<String, Object> getEnvMap() {
            Map<String, Object> dynamicOperation = new HashMap<>();
            dynamicOperation.put("operation", "UNPACK-CSII-PIN");
            Map<String, Object> fields1 = new HashMap<>();
            fields1.put("encoding", "HEX");
            // "$" + ".accountPIN" yields the path "$.accountPIN"; the second entry does the same
            // for confirmPIN, naming the PIN fields declared above.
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
            // The base entries are added last, so if NormalRequest's map also has a
            // dynamicOperation key, its value replaces the list built here.
            retMap.putAll(super.getEnvMap());
            return retMap;
        }
    }

    public static class RealNameCardResetPayPwdResponse extends NormalBaseResponse {

    }
}
