/*
 * Keeps one shared instance holding a perTime value. setPerTime and checkGotoBackgroundTimeStamp
 * each forward the instance and their argument, a timestamp or an activity, to JniLib1551062800.cV
 * with a fixed integer.
 */
package com.fenrevex.jsbridge.util;

import android.app.Activity;

import com.misarel.andJni.JniLib1551062800;

/**
 * description: 后台超时处理工具类
 */

public class BackGroundDialogUtils {
    private static BackGroundDialogUtils instance;
    private long perTime;

    public static BackGroundDialogUtils getInstance() {
        if (instance == null) {
            synchronized (BackGroundDialogUtils.class) {
                // The second check inside the lock keeps two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new BackGroundDialogUtils();
                }
            }
        }
        return instance;
    }



    /**
     * 检查进入后台时间戳,判断是否需要弹出倒计时dialog
     * @param activity
     */
    public void checkGotoBackgroundTimeStamp(final Activity activity) {
        JniLib1551062800.cV(this, activity, 200);
    }

    /**
     * 设置进入后台时间戳
     * @param timeStamp
     */
    public void setPerTime(Long timeStamp) {
        JniLib1551062800.cV(this,timeStamp,201);
    }
}
