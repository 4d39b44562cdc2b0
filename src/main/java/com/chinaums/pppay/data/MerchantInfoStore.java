package com.chinaums.pppay.data;

import com.chinaums.pppay.WelcomeActivity;

/**
 * The merchant call being served: its merchant, merchant user and phone (as WelcomeActivity took
 * them from the caller).
 */
public final class MerchantInfoStore {

    private static MerchantInfoStore instance;

    public static synchronized MerchantInfoStore getInstance() {
        if (instance == null) {
            instance = new MerchantInfoStore();
        }
        return instance;
    }

    public static String getMerchantId() {
        return WelcomeActivity.merchantId;
    }

    public static String getMerchantUserId() {
        return WelcomeActivity.merchantUserId;
    }

    public static String getMobile() {
        return WelcomeActivity.mobile;
    }
}
