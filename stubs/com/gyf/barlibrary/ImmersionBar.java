package com.gyf.barlibrary;

import android.app.Activity;
import android.os.Build;

/**
 * Stand-in for the ImmersionBar library (not served): the called chain; init() sets the status
 * bar colour on the window.
 */
public class ImmersionBar {
    private final Activity activity;
    private int statusBarColor;
    private boolean fitsSystemWindows;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar statusBarColor(int color) {
        statusBarColor = color;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        fitsSystemWindows = fits;
        return this;
    }

    /**
     * Dark status-bar font is ignored here, as are keyboardEnable and the stored
     * fitsSystemWindows; ImmersionBar applies all three in init().
     */
    public ImmersionBar statusBarDarkFont(boolean dark) {
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        return this;
    }

    public void init() {
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(statusBarColor));
        }
    }
}
