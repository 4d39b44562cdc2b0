/*
 * Forwards both lookups to DeviceUtils; getDeviceID uses the application context, so callers need
 * no context of their own.
 */
package com.chinaums.dysmk.utils;

import android.content.Context;

import com.chinaums.dysmk.app.MyApplication;

public class AppUtils {
    public static String getVersionName(Context context) {
        return DeviceUtils.getVersionName(context);
    }

    public static String getDeviceID() {
        return DeviceUtils.getDeviceId(MyApplication.getAppContext());
    }
}
