/*
 * Sets the status bar on API 21 and up, either to a solid colour or to a see-through bar with the
 * content laid out beneath it. Both methods clear the translucent flag and ask the window to draw
 * the system bar background first, because setStatusBarColor has no effect without that flag.
 */
package com.chinaums.dysmk.utils.statusBar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour and translucency from Android 5.0 on.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class StatusLollipop {

    static void setStatusBarColor(Activity activity, int statusColor) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusColor);
    }

    /**
     * Lays the content under a transparent status bar; hideStatusBarBackground also drops the
     * bar's own background.
     */
    static void translucentStatusBar(Activity activity, boolean hideStatusBarBackground) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (hideStatusBarBackground) {
            // Without this, the bar keeps its current colour while the content still extends under
            // it.
            window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
        }
        // LAYOUT_FULLSCREEN places content under the bar; LAYOUT_STABLE keeps the insets steady
        // when system bars show or hide.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
