/*
 * Drops repeated taps by remembering, in performClick, the uptime of the last tap that was let
 * through.
 */
package com.chinaums.cscanb.views.activity;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button that ignores a second tap within half a second of the first.
 */
public class NoDoubleClickButton extends Button {
    private static final long MIN_INTERVAL = 500;
    private long lastClick;

    public NoDoubleClickButton(Context context) {
        super(context);
    }

    public NoDoubleClickButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performClick() {
        long now = SystemClock.uptimeMillis();
        // The first tap always passes because lastClick starts at 0. Example: with taps at 1000
        // and 1300 ms, the second is 300 ms later, under 500, so it returns false. A rejected tap
        // does not move lastClick, so a tap at 1600 passes.
        if (lastClick != 0 && now - lastClick < MIN_INTERVAL) {
            return false;
        }
        lastClick = now;
        return super.performClick();
    }
}
