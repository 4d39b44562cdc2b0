/*
 * Converts bytes to and from Base64 text without line breaks; decode handles null the same way as
 * an empty string.
 */
package com.chinaums.pppay.codec;

import android.util.Base64;

/**
 * Encodes stored data as Base64 text.
 */
public final class ByteCodec {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text == null ? "" : text, Base64.NO_WRAP);
    }
}
