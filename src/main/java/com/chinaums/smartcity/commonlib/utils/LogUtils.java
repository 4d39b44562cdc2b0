/*
 * Writes log lines to Android's log under one fixed tag, but only while the debug flag is set.
 * Each d, i and e overload checks that flag and then hands the message to println. println fills
 * "{}" placeholders in order and splits long text into 3000-character pieces. The Throwable
 * overloads log the message and then print the stack trace to standard error, not through Log.
 */
package com.chinaums.smartcity.commonlib.utils;

import android.util.Log;

import com.galdara.commonlib.BuildConfig;

public class LogUtils {

    public static final String TAG = "SmartcityCommonliblog";

    /**
     * Taken from the build's debug flag, so a release build prints nothing through d, i or e.
     */
    private static boolean printLog = BuildConfig.DEBUG;

    public static String getClassAndMethodLog(String className) {
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        // Reads the method name at a fixed depth of the current thread's stack, so calling this
        // through another helper method shifts which frame is named.
        return className + "." + elements[3].getMethodName() + "() ";
    }

    public static void println(int priority, String str, Object... params) {
        try {
            for (Object o : params) {
                // Each param replaces the first remaining "{}", so "a {} b {}" with 1, 2 gives "a
                // 1 b 2". A null param, or a value holding "$" or "\", throws; the catch leaves
                // the later placeholders unfilled, and extra params do nothing.
                str = str.replaceFirst("\\{\\}", o.toString());
            }
        } catch (Exception ingored) {
        }

        // A null message makes the loop above throw, which is swallowed; the message is then
        // dropped here.
        if (str == null) {
            return;
        }

        // Log output is split into chunks of 3000 characters
        for (int i = 0; i < str.length(); i += 3000) {
            // A 7000-character message logs as pieces 0–3000, 3000–6000 and 6000–7000; an empty
            // message logs nothing because the loop never runs.
            Log.println(priority, TAG, str.length() <= i + 3000 ? str.substring(i, str.length()) : str.substring(i, i + 3000));
        }
    }

    public static void d(String str) {
        if (printLog) {
            println(Log.DEBUG, str);
        }
    }

    public static void d(String str, Throwable tr) {
        if (printLog) {
            println(Log.DEBUG, str);
            tr.printStackTrace();
        }
    }

    public static void d(String str, Object... params) {
        if (printLog) {
            println(Log.DEBUG, str, params);
        }
    }

    public static void i(String str) {
        if (printLog) {
            println(Log.INFO, str);
        }
    }

    public static void i(String str, Throwable tr) {
        if (printLog) {
            println(Log.INFO, str);
            tr.printStackTrace();
        }
    }

    public static void i(String str, Object... params) {
        if (printLog) {
            println(Log.INFO, str, params);
        }
    }

    public static void e(String str) {
        if (printLog) {
            println(Log.ERROR, str);
        }
    }

    public static void e(String str, Throwable tr) {
        if (printLog) {
            println(Log.ERROR, str);
            tr.printStackTrace();
        }
    }

    public static void e(String str, Object... params) {
        if (printLog) {
            println(Log.ERROR, str, params);
        }
    }
}
