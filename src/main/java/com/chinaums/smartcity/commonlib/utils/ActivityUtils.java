/*
 * Shows short toasts from text or a string resource. It also starts an activity for a result by
 * setting the target class on the caller's intent, so that intent's extras and flags are kept.
 */
package com.chinaums.smartcity.commonlib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class ActivityUtils {
    public static void showToastShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToastShort(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, Intent intent, int requestCode) {
        intent.setClass(activity, cls);
        activity.startActivityForResult(intent, requestCode);
    }
}
