/*
 * Reads density and pixel size from the context's display metrics.
 */
package com.chinaums.ucfa.util;

import android.content.Context;
import android.util.DisplayMetrics;

/** Screen size and density. */
public class ScreenUtils {

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPxInt(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, plus
        // 0.5 gives 5.
        return (int) (dp * getDensity(context) + 0.5f);
    }

    public static int[] getScreenWidthHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
