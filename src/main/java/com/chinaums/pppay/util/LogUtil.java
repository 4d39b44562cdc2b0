/*
 * Writes messages to Android logcat in pieces of bounded length. Every level follows the same
 * loop: the message is cut into pieces of LOG_MAXLENGTH characters, and each piece is logged under
 * the tag followed by its index, up to 100 pieces. The one-argument overloads use the tag
 * "LogUtil", so their pieces appear as LogUtil0, LogUtil1 and so on.
 */
package com.chinaums.pppay.util;

import android.util.Log;

public class LogUtil {
    /**
     * 默认分割长度
     */
    private static int LOG_MAXLENGTH = 2000;
    /**
     * 默认输出
     */
    private static boolean isPrintLog = true;

    public static void e(String strMessage){
        e("LogUtil",strMessage);
    }

    public static void w(String strMessage){
        w("LogUtil",strMessage);
    }

    public static void d(String strMessage){
        d("LogUtil",strMessage);
    }

    public static void v(String strMessage){
        v("LogUtil",strMessage);
    }

    public static void i(String strMessage){
        i("LogUtil",strMessage);
    }

    public static void e(String TAG,String strMessage){

        if (isPrintLog) {
            // strMessage must be non-null, since length() is called on it. A 4500-character
            // message is logged as TAG0 with [0,2000), TAG1 with [2000,4000) and TAG2 with
            // [4000,4500). An empty message yields a single empty TAG0 entry.
            int strLength = strMessage.length();
            int start = 0;
            int end = LOG_MAXLENGTH;
            for (int i = 0; i < 100; i++) {
                // 剩余的字符串如果小于规定长度则将剩余部分全部打印
                if (strLength <= end) {
                    // The last piece, which may be shorter than LOG_MAXLENGTH, ends the loop; a
                    // message of exactly 2000 characters therefore goes out as a single TAG0
                    // piece.
                    Log.e(TAG + i, strMessage.substring(start, strLength));
                    break;
                }
                // 剩余部分仍大于规定长度
                Log.e(TAG + i, strMessage.substring(start, end));
                start = end;
                end = end + LOG_MAXLENGTH;
            }
        }
    }

    public static void w(String TAG,String strMessage){

        if (isPrintLog) {
            int strLength = strMessage.length();
            int start = 0;
            int end = LOG_MAXLENGTH;
            for (int i = 0; i < 100; i++) {
                // 剩余的字符串如果小于规定长度则将剩余部分全部打印
                if (strLength <= end) {
                    Log.w(TAG + i, strMessage.substring(start, strLength));
                    break;
                }
                // 剩余部分仍大于规定长度
                Log.w(TAG + i, strMessage.substring(start, end));
                start = end;
                end = end + LOG_MAXLENGTH;
            }
        }

    }

    public static void d(String TAG,String strMessage){

        if (isPrintLog) {
            int strLength = strMessage.length();
            int start = 0;
            int end = LOG_MAXLENGTH;
            for (int i = 0; i < 100; i++) {
                // 剩余的字符串如果小于规定长度则将剩余部分全部打印
                if (strLength <= end) {
                    Log.d(TAG + i, strMessage.substring(start, strLength));
                    break;
                }
                // 剩余部分仍大于规定长度
                Log.d(TAG + i, strMessage.substring(start, end));
                start = end;
                end = end + LOG_MAXLENGTH;
            }
        }

    }

    public static void v(String TAG,String strMessage){

        if (isPrintLog) {
            int strLength = strMessage.length();
            int start = 0;
            int end = LOG_MAXLENGTH;
            for (int i = 0; i < 100; i++) {
                // 剩余的字符串如果小于规定长度则将剩余部分全部打印
                if (strLength <= end) {
                    Log.v(TAG + i, strMessage.substring(start, strLength));
                    break;
                }
                // 剩余部分仍大于规定长度
                Log.v(TAG + i, strMessage.substring(start, end));
                start = end;
                end = end + LOG_MAXLENGTH;
            }
        }

    }

    public static void i(String TAG,String strMessage){
        if (isPrintLog) {
            int strLength = strMessage.length();
            int start = 0;
            int end = LOG_MAXLENGTH;
            for (int i = 0; i < 100; i++) {
                // 剩余的字符串如果小于规定长度则将剩余部分全部打印
                if (strLength <= end) {
                    Log.i(TAG + i, strMessage.substring(start, strLength));
                    break;
                }
                // 剩余部分仍大于规定长度
                Log.i(TAG + i, strMessage.substring(start, end));
                start = end;
                end = end + LOG_MAXLENGTH;
            }
        }
    }

}
