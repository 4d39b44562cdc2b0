/*
 * Reports whether an activity is on top of its task, and returns false on any exception.
 */
package com.chinaums.opensdk.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public final class UmsActivityUtils {

    /**
     * 判断 activity 是否在任务栈顶
     */
    public static boolean isTopActivity(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        try {
            ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            // Only the most recent task is requested. If the system gives no usable top activity,
            // window focus is used as the answer instead.
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
                return activity.hasWindowFocus();
            }
            ComponentName top = tasks.get(0).topActivity;
            // Matching is by class name, so any instance of the same activity class on top also
            // counts.
            return activity.getClass().getName().equals(top.getClassName());
        } catch (Exception e) {
            UmsLog.e("", e);
            return false;
        }
    }
}
