package com.chinaums.cscanb.net.API;

import com.galdara.netconnect.NetConfig;

/**
 * Addresses and modes of the scan-pay requests, after NetConfig's environment.
 */
public class Const {
    /** The city-card gateway that the action paths are under. */
    public static final Param<String> SERVER_HOST = new Param<>("https://citycard.example:9443/gateway",
            "https://citycard.example:9443/gateway", "https://citycard.example:9443/gateway");
    /** The path of the account system's requests that carry a transCode instead of a path. */
    public static final String VA_TRANS_PATH = "/umsshop/trans";
    /** UnionPay's plug-in mode: "01" test, "00" production. */
    public static final Param<String> unionPayEnv = new Param<>("01", "01", "00");

    public static class Param<T> {
        private final T test;
        private final T uat;
        private final T prod;

        Param(T test, T uat, T prod) {
            this.test = test;
            this.uat = uat;
            this.prod = prod;
        }

        public T value() {
            if (NetConfig.isPRODEnvironment()) {
                return prod;
            }
            return NetConfig.isUATEnvironment() ? uat : test;
        }
    }
}
