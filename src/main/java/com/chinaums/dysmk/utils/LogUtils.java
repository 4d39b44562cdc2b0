/*
 * Every level goes through the same pair of steps: format fills the placeholders, and throwable
 * picks the first Throwable to pass to android.util.Log. All messages share one tag and no state.
 */
package com.chinaums.dysmk.utils;

import android.util.Log;

/**
 * Log helper. Messages may carry "{}" placeholders that are filled from args in order; a
 * Throwable among the args is logged with its stack trace.
 */
public class LogUtils {
    private static final String TAG = "DYSMK";

    public static void d(String msg, Object... args) {
        Log.d(TAG, format(msg, args), throwable(args));
    }

    public static void i(String msg, Object... args) {
        Log.i(TAG, format(msg, args), throwable(args));
    }

    public static void e(String msg, Object... args) {
        Log.e(TAG, format(msg, args), throwable(args));
    }

    /**
     * "Class.method(): " of the calling method, prefixed by the given class name.
     */
    public static String getClassAndMethodLog(String className) {
        // Index 3 is taken as the calling method's frame; if the trace is shorter, the method part
        // is "".
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        String method = trace.length > 3 ? trace[3].getMethodName() : "";
        return className + "." + method + "(): ";
    }

    /**
     * Throwables are skipped, and each other arg fills the next "{}". Extra args are dropped and
     * unfilled placeholders stay as literal text. For example, "x={} y={}" with 5 traces to "x=5"
     * plus the rest " y={}". A null arg prints as "null".
     */
    private static String format(String msg, Object... args) {
        if (msg == null) {
            msg = "null";
        }
        if (args == null || args.length == 0) {
            return msg;
        }
        StringBuilder sb = new StringBuilder();
        int from = 0;
        for (Object arg : args) {
            if (arg instanceof Throwable) {
                continue;
            }
            int at = msg.indexOf("{}", from);
            // No placeholder is left, so the remaining args are ignored.
            if (at < 0) {
                break;
            }
            sb.append(msg, from, at).append(arg);
            from = at + 2;
        }
        // Appends whatever text follows the last filled placeholder, or the whole message if none
        // was found.
        return sb.append(msg.substring(from)).toString();
    }

    /**
     * Only the first Throwable is returned; later ones are neither logged nor printed.
     */
    private static Throwable throwable(Object... args) {
        if (args != null) {
            for (Object arg : args) {
                if (arg instanceof Throwable) {
                    return (Throwable) arg;
                }
            }
        }
        return null;
    }
}
