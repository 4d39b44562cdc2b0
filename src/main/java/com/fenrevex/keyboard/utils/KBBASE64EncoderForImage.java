package com.fenrevex.keyboard.utils;

import android.util.Base64;

/** Base64 of image bytes, without line breaks. */
public class KBBASE64EncoderForImage {
    public String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
