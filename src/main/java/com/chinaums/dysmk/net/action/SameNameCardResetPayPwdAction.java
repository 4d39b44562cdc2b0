/*
 * Resets the pay password of a same-name card through the generic va endpoint under its own
 * message type. The request carries the card, license and user fields plus accountPIN and
 * confirmPIN. getEnvMap describes those two PIN fields as HEX under an UNPACK-CSII-PIN operation.
 */
package com.chinaums.dysmk.net.action;

import com.chinaums.dysmk.net.base.NormalBaseResponse;
import com.chinaums.dysmk.net.base.NormalRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 重置同名卡密码
public class SameNameCardResetPayPwdAction {

    public static class SameNameCardResetPayPwdRequest extends NormalRequest {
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
            return "77804153";
        }

        /**
         * This class overrides getEnvMap but not getEnvJson, so whether the dynamicOperation entry
         * reaches the env JSON depends on how NormalRequest's getEnvJson builds it.
         */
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
            // The base entries are merged last, so an inherited dynamicOperation key would
            // overwrite the list built above.
            retMap.putAll(super.getEnvMap());
            return retMap;
        }
    }

    public static class SameNameCardResetPayPwdResponse extends NormalBaseResponse {

    }
}
