package com.galdara.inputpasswdlib.consts;

import com.galdara.netconnect.NetConfig;

public class Constants {
    /**
     * The account gateway of the city-card host, after NetConfig's environment.
     */
    public static final Param SERVER_HOST = new Param("https://citycard.example:9443/gateway/",
            "https://citycard.example:9443/gateway/", "https://citycard.example:9443/gateway/");

    public static class Param {
        private final Object test;
        private final Object uat;
        private final Object prod;

        Param(Object test, Object uat, Object prod) {
            this.test = test;
            this.uat = uat;
            this.prod = prod;
        }

        public Object value() {
            if (NetConfig.isPRODEnvironment()) {
                return prod;
            }
            return NetConfig.isUATEnvironment() ? uat : test;
        }
    }
}
