/*
 * Shared countdown stepped down by 1000 ms each second on a Handler bound to the looper of the
 * thread that first starts it, then reset to 60000 once it reaches zero.
 */
package com.chinaums.cscanb.views.component;

import android.os.Handler;

/**
 * 全局静态计时，多个按钮共享同一份剩余时间
 */
public class SmsTimeManager {

    private static long time = 60 * 1000;   //记录剩余的时间
    private static Handler mHandler;
    public static void startTimer(long time) {
        SmsTimeManager.time = time;
        if (mHandler == null) {
            mHandler = new Handler();
        }

        // Reaching zero ends the chain and restores 60000, the idle value that buttons check.
        if (SmsTimeManager.time == 0) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
            SmsTimeManager.time = 60 *1000;
        }

        if (mHandler != null) {
            // 避免重复启动时出现多条计时链
            mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Each tick subtracts a second and calls startTimer again, which schedules the
                    // next tick.
                    SmsTimeManager.time = SmsTimeManager.time - 1000;
                    startTimer(SmsTimeManager.time);
                }
            }, 1000);
        }

    }

    public static long getTime() {
        return time;
    }
}
