/*
 * Every method logs under one tag. d, i and the varargs e fill placeholders through format, while
 * the other two e overloads log the text as given.
 */
package com.chinaums.opensdk.util;

import android.util.Log;

/**
 * 开放平台日志, 消息中的 "{}" 依次由参数替换
 */
public final class UmsLog {

    private static final String TAG = "OpenSDK";

    public static void d(String msg, Object... args) {
        Log.d(TAG, format(msg, args));
    }

    public static void i(String msg, Object... args) {
        Log.i(TAG, format(msg, args));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /**
     * Java picks this overload over the varargs one whenever the second argument is a Throwable,
     * so the stack trace is logged rather than substituted.
     */
    public static void e(String msg, Throwable t) {
        Log.e(TAG, String.valueOf(msg), t);
    }

    public static void e(String msg, Object... args) {
        Log.e(TAG, format(msg, args));
    }

    private static String format(String msg, Object... args) {
        String s = String.valueOf(msg);
        if (args == null) {
            return s;
        }
        for (Object arg : args) {
            // Each argument fills the first remaining {} searched from the start. Extra arguments
            // are ignored and extra placeholders stay, so format("a {} b {}", 1) gives "a 1 b {}".
            int i = s.indexOf("{}");
            if (i < 0) {
                break;
            }
            s = s.substring(0, i) + arg + s.substring(i + 2);
        }
        return s;
    }
}
