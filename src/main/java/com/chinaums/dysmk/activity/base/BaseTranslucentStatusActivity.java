/*
 * Activity base that makes the status bar translucent on KitKat and later during onCreate. On
 * those same versions, it adds the status bar height to the reported title bar height so that
 * layouts allow for content drawn under the bar.
 */
package com.chinaums.dysmk.activity.base;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class BaseTranslucentStatusActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            // ORing the flag in keeps the window's existing flags.
            attributes.flags = attributes.flags | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(attributes);
        }
    }

    @Override
    public int getTitleBarHeight() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return super.getTitleBarHeight() + getStatusHeight();
        } else {
            return super.getTitleBarHeight();
        }
    }
}
