/*
 * Keeps one delayed finish() call on the main looper. Each onActivity cancels the pending call and
 * posts a new one 300000 ms out, which restarts the countdown. onPause and shutdown only cancel
 * it, and onResume starts it again.
 */
package com.chinaums.zxing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes the scan screen after five minutes without a scan, to save the battery.
 */
final class InactivityTimer {
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finisher;

    InactivityTimer(Activity activity) {
        this.activity = activity;
        // A single Runnable instance, so that removeCallbacks finds the call posted earlier.
        this.finisher = activity::finish;
        onActivity();
    }

    synchronized void onActivity() {
        handler.removeCallbacks(finisher);
        handler.postDelayed(finisher, INACTIVITY_DELAY_MS);
    }

    synchronized void onPause() {
        handler.removeCallbacks(finisher);
    }

    synchronized void onResume() {
        onActivity();
    }

    void shutdown() {
        handler.removeCallbacks(finisher);
    }
}
