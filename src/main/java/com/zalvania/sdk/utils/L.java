/*
 * Sends error and warning messages to Android's log under one fixed tag.
 */
package com.zalvania.sdk.utils;

import android.util.Log;

/** The beacon SDK's log. */
public class L {
    private static final String TAG = "ZalvaNia";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }
}
