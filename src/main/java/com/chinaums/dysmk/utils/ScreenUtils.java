/*
 * Reads size and density from the context's current display metrics on each call; nothing is
 * cached, so values follow rotation.
 */
package com.chinaums.dysmk.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes and density.
 */
public class ScreenUtils {

    /**
     * The scale factor is 1.0 at 160 dpi and 3.0 at 480 dpi.
     */
    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Adds 0.5 before truncating to round; for example, 15 dp at density 1.5 gives 22.5 + 0.5,
     * which is 23.
     */
    public static int dpToPxInt(Context context, float dp) {
        return (int) (dp * getDensity(context) + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * {width, height} in pixels.
     */
    public static int[] getScreenWidthHeight(Context context) {
        // Both values are read from one metrics object, so they describe the same moment.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static int[] getPixels(Context context) {
        return getScreenWidthHeight(context);
    }

    /**
     * Height of the status bar in pixels, 0 when the system defines none.
     */
    public static int getStatusHeight(Context context) {
        // Looks up the platform's own dimen by name; getIdentifier returns 0 when it is absent,
        // which gives the 0 result.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
