package com.chinaums.dysmk.utils.encrypt;

import android.util.Base64;

/** Base64 without line breaks. */
public class Base64Encoder {

    public static String encode(byte[] src) {
        return Base64.encodeToString(src, Base64.NO_WRAP);
    }

    public static byte[] decode(String src) {
        return Base64.decode(src, Base64.DEFAULT);
    }
}
