/*
 * Colors the status bar and can switch it to dark icons for a light background.
 */
package com.eldero.android.complat.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public final class BarUtils {

    private BarUtils() {
    }

    public static void setStatusBarColor(Activity activity, int color, boolean isLightMode) {
        // Below API 21 there is no status bar color, so nothing changes.
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        activity.getWindow().setStatusBarColor(color);
        if (isLightMode && Build.VERSION.SDK_INT >= 23) {
            View decor = activity.getWindow().getDecorView();
            // OR keeps the other flags; the light flag is only added and never cleared, so passing
            // false leaves an earlier light mode on.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
