package com.chinaums.dysmk.utils.statusBar;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar on Android 4.4: only a translucent bar is possible, so the colour request makes the
 * bar translucent.
 */
class StatusKitKat {

    static void setStatusBarColor(Activity activity, int statusColor) {
        translucentStatusBar(activity);
    }

    static void translucentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
