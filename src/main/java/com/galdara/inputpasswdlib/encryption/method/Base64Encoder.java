package com.galdara.inputpasswdlib.encryption.method;

import android.util.Base64;

public class Base64Encoder {
    public static byte[] decode(String str) {
        return Base64.decode(str, Base64.DEFAULT);
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
