package com.chinaums.smartcity.commonlib.retrofitnet.utils;

import android.util.Log;

import com.galdara.commonlib.BuildConfig;

/** Log of the network layer; only in debug builds. */
public class LogUtil {
    private static final String TAG = "retrofitnet";

    public static void e(String msg) {
        if (BuildConfig.DEBUG) {
            Log.e(TAG, msg);
        }
    }

    public static void d(String msg) {
        if (BuildConfig.DEBUG) {
            Log.d(TAG, msg);
        }
    }
}
