/*
 * Builds the two card-number payment requests, both sent with the same function code to the pay
 * URI. The normal one has fixed card and holder fields; in the dynamic one, requiredFactor and
 * optionalFactor list the factors to supply. Each keeps its own env map, filled through setEnvMap,
 * which merges in the base class map, and getEnvJson serializes that map.
 */
package com.chinaums.dysmk.net.action;

import com.chinaums.dysmk.manager.GsonManager;
import com.chinaums.dysmk.net.base.NormalBaseResponse;
import com.chinaums.dysmk.net.base.NormalRequest;
import com.chinaums.dysmk.net.okgoframe.IServerRequestDes;

import java.util.Map;

/**
 * 卡号支付（无卡支付）：普通与动态两种
 */
public class NoCardPayAction {

    /**
     * 普通无卡支付
     */
    public static class NormalNoCardPayRequest extends NormalRequest implements IServerRequestDes {
        public String pAccount;
        public String userName;
        public String carderMobileId;
        public String smsCode;
        public String orderId;
        public String amount;
        public String saleType;
        public String expiDate;
        public String cvn2;
        public String personIdData;

        /**
         * Transient, so Java serialization and Gson's default field output leave it out of the
         * body, and it reaches the server only through getEnvJson. It stays null until setEnvMap
         * is called; before that, getEnvJson returns the JSON text null.
         */
        transient Map<String, Object> envMap;

        @Override
        public String getEnvJson() {
            return GsonManager.gson.toJson(getEnvMap());
        }

        @Override
        public Map<String, Object> getEnvMap() {
            return envMap;
        }

        public void setEnvMap(Map<String, Object> envMap) {
            // The base map is copied into the caller's map, and that same map object is kept, not
            // a copy, so the caller sees the change. On a shared key the base value overwrites the
            // caller's: passing {a=1} when the base holds {a=2, b=3} leaves {a=2, b=3}. A null
            // argument throws NullPointerException.
            envMap.putAll(super.getEnvMap());
            this.envMap = envMap;
        }

        @Override
        public String getMsgType() {
            return "21000564";
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/pay";
        }

        @Override
        public String getRequestDes() {
            return "普通无卡支付";
        }
    }

    public static class NormalNoCardPayResponse extends NormalBaseResponse {
    }

    /**
     * 动态无卡支付：按必选要素（requiredFactor）带上证件、姓名、有效期、CVN2、短信验证码、密码
     */
    public static class DynamicNoCardPayRequest extends NormalRequest implements IServerRequestDes {
        public String accountNo;
        public String pAccount;
        public String cardType;
        public String mobileId;
        public String saleType;
        public String callFlow;
        public String dcKey;
        public String orderId;
        public String billsMID;
        public String payChannel;
        public String requiredFactor;
        public String optionalFactor;
        public String voucherId;
        public String userName;
        public String expiDate;
        public String cvn2;
        public String smsCode;
        public String personIdData;

        transient Map<String, Object> envMap;

        @Override
        public String getEnvJson() {
            return GsonManager.gson.toJson(getEnvMap());
        }

        @Override
        public Map<String, Object> getEnvMap() {
            return envMap;
        }

        public void setEnvMap(Map<String, Object> envMap) {
            envMap.putAll(super.getEnvMap());
            this.envMap = envMap;
        }

        @Override
        public String getMsgType() {
            return "21000564";
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/pay";
        }

        @Override
        public String getRequestDes() {
            return "动态无卡支付";
        }
    }

    public static class DynamicNoCardPayResponse extends NormalBaseResponse {
    }
}
