package com.chinaums.dysmk.utils.encrypt;

import android.util.Base64;

/** Base64 without line breaks. */
public class Base64Encoder {

    public static String encode(byte[] src) {
        return Base64.encodeToString(src, Base64.NO_WRAP);
    }

    /** Padding is not required; the keys of EncryptConstantDefine carry a stray '=' after full groups ("AQAB="). */
    public static byte[] decode(String src) {
        int end = src.length();
        while (end > 0 && src.charAt(end - 1) == '=') {
            end--;
        }
        return Base64.decode(src.substring(0, end), Base64.DEFAULT);
    }
}
