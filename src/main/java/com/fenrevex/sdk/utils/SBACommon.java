package com.fenrevex.sdk.utils;

import android.app.Activity;

import com.fenrevex.keyboard.KBCommon;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Common values of the pay SDK: the request send time, the bank's pay page address (the bank
 * domains are the keyboard SDK's) and the encrypted jsonData of a request.
 */
public class SBACommon {

    /** The send time of a request, yyyyMMddHHmmss. */
    public static String getStime() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    /** The pay pages of the bank (by its bank code). */
    public static String getBaseUrl(int bankId) {
        return "https://" + KBCommon.getDomainName(bankId) + "/";
    }

    /**
     * jsonData encrypted for the bank's pay pages; isProduction picks the production keys. The
     * encryption and its keys are the SDK's native body (as KBHttpClient.encryptJSon of the keyboard
     * SDK), which is not in the tree: a pay through the SDK stops here.
     */
    public static String encryptJSon(Activity activity, boolean isProduction, String jsonData) {
        throw new UnsupportedOperationException("the pay SDK's request encryption is a native body that is not in the tree");
    }
}
