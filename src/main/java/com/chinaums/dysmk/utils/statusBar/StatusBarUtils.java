/*
 * Styles an Activity's status bar: its color, its translucency, and whether icons and text are
 * drawn dark. Color and translucency calls pick a helper by API level and do nothing below KitKat.
 * Light mode first tries two reflection helpers that set window flags present only on some system
 * builds. If both fail, it falls back to the platform light-status-bar flag on API 23 and later.
 */
package com.chinaums.dysmk.utils.statusBar;

import android.app.Activity;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.gyf.barlibrary.ImmersionBar;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 设置Activity 状态栏色调
 */

public class StatusBarUtils {
    //设置状态栏颜色
    public static void setStatusBarColor(Activity activity, int statusColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusLollipop.setStatusBarColor(activity, statusColor);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusKitKat.setStatusBarColor(activity, statusColor);
        }
    }

    /**
     * 设置 状态栏 颜色 与 文字颜色反转
     *
     * @param activity
     * @param statusColor
     */
    public static void setStatusBarLightMode(Activity activity, int statusColor) {
        if (Build.VERSION.SDK_INT >= 19) {
            // The OR short-circuits, so the second helper runs only if the first returns false.
            // The first helper changes window flags and system UI visibility before its try block,
            // so those changes remain even when it fails.
            if (MIUISetStatusBarLightMode(activity, true) || FlymeSetStatusBarLightMode(activity, true)) {
                if (Build.VERSION.SDK_INT >= 21)
                    activity.getWindow().setStatusBarColor(statusColor);
                else if (Build.VERSION.SDK_INT >= 19)
                    setStatusBarColor(activity, statusColor);
            } else {
                // This branch is reached when both helpers fail, and on API 19 to 22 the requested
                // color is then never applied.
                if (Build.VERSION.SDK_INT >= 23) {
                    activity.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    // LAYOUT_FULLSCREEN lets content draw under the bar. This call replaces any
                    // visibility flags set earlier, including those set by the first helper.
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    activity.getWindow().setStatusBarColor(statusColor);
                    ViewGroup mContentView = (ViewGroup) activity.getWindow().findViewById(android.R.id.content);
                    View mChildView = mContentView.getChildAt(0);
                    // Fitting the first content child to system windows pads it below the bar
                    // again. A null child, which occurs when no content view is set yet, is
                    // skipped.
                    if (mChildView != null) {
                        mChildView.setFitsSystemWindows(true);
                        ViewCompat.requestApplyInsets(mChildView);//请求Insets，这样就避免了使用android:fitsSystemWindows属性了
                    }

                }
            }


        }
    }

    /**
     * @param activity
     * @param statusColor
     * @param transparent 是否使用深色状态栏文字
     */
    public static void setStatusBar(Activity activity, int statusColor, boolean transparent) {
        // The transparent argument goes to statusBarDarkFont, so true requests dark status bar
        // text.
        ImmersionBar.with(activity).statusBarColor(statusColor)
                .fitsSystemWindows(true)
                .statusBarDarkFont(transparent)
                .keyboardEnable(true)
                .init();
    }

    /**
     * Returns true only if the reflective lookup and the setExtraFlags call both succeed. Passing
     * darkModeFlag as the mask, with either darkModeFlag or 0 as the value, sets or clears just
     * that one bit.
     */
    static boolean MIUISetStatusBarLightMode(Activity activity, boolean bDarkIcons) {
        boolean result = false;
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        Class clazz = activity.getWindow().getClass();
        try {
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            extraFlagField.invoke(activity.getWindow(), bDarkIcons ? darkModeFlag : 0, darkModeFlag);
            result = true;
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Sets or clears a hidden bit in the window's flag word via reflection, then calls
     * setAttributes so the window applies it. For example, 0101 with bit 0010 becomes 0111 when
     * darkening. Any failure returns false.
     */
    static boolean FlymeSetStatusBarLightMode(Activity activity, boolean bDarkIcons) {
        boolean result = false;
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (bDarkIcons) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            activity.getWindow().setAttributes(lp);
            result = true;
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Overwrites all four paddings, so any left, right or bottom padding becomes zero.
     */
    static void setContentTopPadding(Activity context, int padding) {
        ViewGroup mContentView = (ViewGroup) context.getWindow().findViewById(android.R.id.content);
        mContentView.setPadding(0, padding, 0, 0);
    }

    /**
     * 设置 状态栏透明
     * @param activity
     * @param on
     */
    public static void translucentStatusBar(Activity activity, boolean on) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusLollipop.translucentStatusBar(activity, on);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The KitKat helper takes no on flag, so it runs even when on is false.
            StatusKitKat.translucentStatusBar(activity);
        }
    }
}
