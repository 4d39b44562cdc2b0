package com.chinaums.dysmk.utils;

import android.util.Log;

/** Short log calls under the app's tag. */
public class L {
    private static final String TAG = "DYSMK";

    public static void e(String msg) {
        Log.e(TAG, msg == null ? "null" : msg);
    }
}
