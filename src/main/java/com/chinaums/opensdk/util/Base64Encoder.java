/*
 * Encodes and decodes standard Base64 through android.util.Base64 with NO_WRAP, so encoded text is
 * one line with no trailing newline.
 */
package com.chinaums.opensdk.util;

import android.util.Base64;

public final class Base64Encoder {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }
}
