/*
 * Static helpers that get the system Vibrator from the given Context and either vibrate once for a
 * duration or play an on/off pattern.
 */
package com.chinaums.pppay.util;

import android.content.Context;
import android.os.Vibrator;

public class VibratorUtil {
    /**
     * 震动milliseconds毫秒
     */
    public static void vibrate(Context context, long milliseconds) {
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vib.vibrate(milliseconds);
    }

    /**
     * 按照指定的模式去震动
     * pattern：震动数组，偶数项是不震动的时间，奇数项是震动的时间
     * isRepeat：是否一直震动 true是（从索引1开始重复），false否
     */
    public static void vibrate(Context context, long[] pattern, boolean isRepeat) {
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Repeat index 1 loops from pattern[1], so the leading delay pattern[0] plays only once;
        // -1 plays the pattern once.
        vib.vibrate(pattern, isRepeat ? 1 : -1);
    }
}
