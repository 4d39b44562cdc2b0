/*
 * Builds its own centered title-and-message layout. When shown with a positive duration, it
 * schedules its own dismissal on the main thread. For the timer to apply, setDurationTimes must be
 * called before show.
 */
package com.chinaums.dysmk.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A short hint (title and message) that closes itself after the given number of seconds.
 */
public class HintDialog extends Dialog {
    private final TextView tvTitle;
    private final TextView tvMsg;
    private int durationTimes;
    /**
     * Bound to the main looper so the dismissal runs on the UI thread, whichever thread calls
     * show.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public HintDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        tvTitle = new TextView(context);
        tvMsg = new TextView(context);
        root.addView(tvTitle);
        root.addView(tvMsg);
        setContentView(root);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
        // A null or empty title hides the title row.
        tvTitle.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void setMsg(String msg) {
        tvMsg.setText(msg);
    }

    public void setDurationTimes(int durationTimes) {
        this.durationTimes = durationTimes;
    }

    @Override
    public void show() {
        super.show();
        // Zero or a negative value leaves the hint open until something else closes it.
        if (durationTimes > 0) {
            // The delay is computed as a long product in milliseconds, so 3 seconds gives 3000 ms.
            handler.postDelayed(() -> {
                // Skips the dismiss call if the dialog was already closed by then.
                if (isShowing()) {
                    dismiss();
                }
            }, durationTimes * 1000L);
        }
    }
}
