/*
 * Converts dp to whole pixels using the display density of the given Activity.
 */
package com.chinaums.dysmk.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Descripiton：dp转px工具类
 */

public class PxToDpUtils {
    /**
     * 根据手机的分辨率从 dp 转成 px(像素)
     */
    public static int getPixelsFromDp(Activity activity,int dp) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Integer maths truncates, so 1 dp at 240 dpi gives 1, not 1.5.
        return (dp * displayMetrics.densityDpi)/160;
    }
}
