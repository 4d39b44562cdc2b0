/*
 * Wraps every non-null click listener so that it runs only when at least a second has passed since
 * the last click that ran. Clicks inside that window are dropped, not queued.
 */
package com.chinaums.dysmk.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button that ignores a second click arriving within MIN_CLICK_DELAY_TIME of the last one.
 */
public class NoDoubleClickButton extends Button {
    private static final long MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Starting at minus the delay lets the first click through even when elapsedRealtime is still
     * below 1000 ms.
     */
    private long lastClickTime = -MIN_CLICK_DELAY_TIME;

    public NoDoubleClickButton(Context context) {
        super(context);
    }

    public NoDoubleClickButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoDoubleClickButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnClickListener(final OnClickListener l) {
        if (l == null) {
            super.setOnClickListener(null);
            return;
        }
        super.setOnClickListener(v -> {
            long now = SystemClock.elapsedRealtime();
            // Elapsed time ignores wall-clock changes. For example, with clicks at 5000 and 5600
            // ms the second is dropped, and a third at 6000 ms runs.
            if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
                lastClickTime = now;
                l.onClick(v);
            }
        });
    }
}
