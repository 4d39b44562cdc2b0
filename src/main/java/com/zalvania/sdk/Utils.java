package com.zalvania.sdk;

import com.zalvania.sdk.utils.EddystoneUtils;

public class Utils {

    /**
     * 由信号强度与 1 米处的校准功率估算距离(米)
     */
    public static double computeAccuracy(ZalvaNia beacon) {
        if (beacon.getRssi() == 0) {
            return -1.0;
        }
        double ratio = beacon.getRssi() * 1.0 / beacon.getMeasuredPower();
        if (ratio < 1.0) {
            return Math.pow(ratio, 10);
        }
        return 0.89976 * Math.pow(ratio, 7.7095) + 0.111;
    }

    /** The URL of an Eddystone-URL frame: its scheme byte, then the encoded rest. */
    public static String encodedUrl(byte[] bytes) {
        return EddystoneUtils.urlScheme(bytes[0]) + EddystoneUtils.encodedUrl(bytes, 1);
    }
}
