/*
 * Passes info and error messages straight to android.util.Log under the caller's tag.
 */
package com.chinaums.securitykeypad;

import android.util.Log;

public class Logger {

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
