/*
 * Two static connectivity checks that take an Activity and return the boolean JniLib1553161028
 * gives back for it.
 */
package com.fenrevex.keyboard.network;

import android.app.Activity;

import com.misarel.andJni.JniLib1553161028;

public class KBNetWorkUtils {

    /**
     * 判断网络是否连接
     */
    public static boolean isNetWorkUsed(Activity context) {

        return JniLib1553161028.cZ(context, 68);

    }




    /**
     * 判断是否是wifi连接
     */
    public static boolean isWifi(Activity context) {

        return JniLib1553161028.cZ(context, 69);

    }

}
