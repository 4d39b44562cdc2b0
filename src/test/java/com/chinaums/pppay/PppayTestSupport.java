package com.chinaums.pppay;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chinaums.pppay.util.DialogUtil;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Running the main looper while the plug-in's requests run, and where they stop. */
final class PppayTestSupport {
    static final String CARD = "6222020200112233445";

    /** Runs the main looper (up to ~20 s of its time) until the activity has started another one. */
    static Intent nextStarted(Activity a) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Intent next = Shadows.shadowOf(a).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(20);
        }
        return null;
    }

    /** Runs the main looper until the condition holds. */
    static boolean until(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        return done.getAsBoolean();
    }

    /** The shown view, under root, whose text is the word; null when none shows it. */
    static TextView shown(View root, String word) {
        if (root instanceof TextView && root.isShown() && root.getHeight() > 0 && word.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = shown(((ViewGroup) root).getChildAt(i), word);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Taps the middle of the word shown on the activity's screen, as a finger does; false when it is not shown. */
    static boolean tap(Activity a, String word) {
        View root = a.getWindow().getDecorView();
        ShadowLooper.idleMainLooper();
        TextView t = shown(root, word);
        if (t == null) return false;
        int[] at = new int[2];
        t.getLocationInWindow(at);
        float x = at[0] + t.getWidth() / 2f, y = at[1] + t.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
        return true;
    }

    /** A request of the plug-in has stopped at MposLib's missing native library (NetManager logs the failure). */
    static boolean stoppedAtMposLib() {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.startsWith("request failed") && item.msg.toLowerCase().contains("mpos")) return true;
        }
        return false;
    }

    /** The screen's request stopped at MposLib, its loading dialog is closed and it shows the failure. */
    static boolean stoppedWithToast() throws InterruptedException {
        return until(() -> stoppedAtMposLib() && DialogUtil.dialogLoading == null
                && "网络请求失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
    }
}
