/*
 * Sets the payment password. The request sends the new PIN twice, together with card, phone and
 * identity details, to the generic info endpoint. It overrides getEnvMap so that both PIN fields
 * are listed under an UNPACK-CSII-PIN operation with HEX encoding, and getEnvJson serialises that
 * map with the shared Gson instance. The response returns a QmfUserInfoBean.
 */
package com.chinaums.dysmk.net.action;

import com.chinaums.dysmk.manager.GsonManager;
import com.chinaums.dysmk.net.base.NormalBaseResponse;
import com.chinaums.dysmk.net.base.NormalRequest;
import com.chinaums.dysmk.net.model.QmfUserInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置支付密码
 */
public class SetPayPassWordAction {
    public static class SetPayPassWordRequest extends NormalRequest {
        public String accountPIN;       //新密码
        public String bankCardNo;       //绑定银联卡
        public String cardPhone;        //银行卡手机号
        public String certNo;           //证件号码
        public String certType;         //证件类型
        public String certUserName;   //真实姓名
        public String confirmPIN;       //重复输入新密码
        public String dcType;           //卡类型
        public String userName;         //用户登入名

        /**
         * Result shape:
         * {"dynamicOperation":[{"operation":"UNPACK-CSII-PIN","fields":[{"encoding":"HEX","path":"$.accountPIN"},{"encoding":"HEX","path":"$.confirmPIN"}]}]}
         * merged with the parent's entries; both fields use HEX here, whereas the pay requests use
         * BASE64.
         */
        @Override
        public Map<String, Object> getEnvMap() {
            Map<String, Object> map = new HashMap<>();
            map.put("operation", "UNPACK-CSII-PIN");
            List<Map<String, Object>> fields = new ArrayList<>();

            Map<String, Object> map1 = new HashMap<>();
            map1.put("encoding", "HEX");
            map1.put("path", "$.accountPIN");
            Map<String, Object> map2 = new HashMap<>();
            map2.put("encoding", "HEX");
            map2.put("path", "$.confirmPIN");

            // Both field entries go into the same operation, so renaming either PIN field means
            // updating its path string above.
            fields.add(map1);
            fields.add(map2);
            map.put("fields", fields);

            List<Object> dynamicOperation = new ArrayList<>();
            dynamicOperation.add(map);
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("dynamicOperation", dynamicOperation);
            // Parent entries are added last, so a dynamicOperation key in the parent map would
            // replace the one built above.
            resultMap.putAll(super.getEnvMap());
            return resultMap;
        }

        @Override
        public String getEnvJson() {
            return GsonManager.gson.toJson(getEnvMap());
        }

        @Override
        public String getMsgType() {
            return "70546162";
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/info";
        }
    }

    public static class SetPayPassWordResponse extends NormalBaseResponse {
        public QmfUserInfoBean qmfUserInfo;
    }
}
