/*
 * Sets the caller's view as the content of an untitled dialog, so any layout that carries the
 * expected tags gets working buttons. Each click reads the Runnable stored at that moment, so the
 * setters can change the behaviour after construction. A bound button closes the dialog first and
 * runs its Runnable afterwards. Calling setDialogHeight changes the height of the live window at
 * once.
 */
package com.chinaums.dysmk.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog around a ready view (DialogUtil's layouts). The buttons are found by their tags
 * "btn_cancled" and "btn_confirmed"; each runs its Runnable and closes the dialog.
 */
public class BasicDialog extends Dialog {
    private final View contentView;
    private Runnable canledRunnable;
    private Runnable confirmRunnable;
    private int dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    public BasicDialog(Context context, View contentView, Runnable canledRunnable, Runnable confirmRunnable) {
        super(context);
        this.contentView = contentView;
        this.canledRunnable = canledRunnable;
        this.confirmRunnable = confirmRunnable;
        // Window features must be requested before setContentView, otherwise the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);
        // The lambdas read the fields on each click rather than capturing them now, so a later
        // setCanledRunnable or setConfirmRunnable takes effect.
        bind("btn_cancled", () -> this.canledRunnable);
        bind("btn_confirmed", () -> this.confirmRunnable);
    }

    private interface RunnableSource {
        Runnable get();
    }

    private void bind(String tag, RunnableSource source) {
        View button = contentView.findViewWithTag(tag);
        if (button != null) {
            button.setOnClickListener(v -> {
                dismiss();
                Runnable r = source.get();
                // A null Runnable still closes the dialog; nothing else runs.
                if (r != null) {
                    r.run();
                }
            });
        }
    }

    public void setCanledRunnable(Runnable canledRunnable) {
        this.canledRunnable = canledRunnable;
    }

    public void setConfirmRunnable(Runnable confirmRunnable) {
        this.confirmRunnable = confirmRunnable;
    }

    /** Hides the close view ("btn_close") of the dialog's layout, if it has one. */
    public void hiddenCloseView() {
        View close = contentView.findViewWithTag("btn_close");
        if (close != null) {
            close.setVisibility(View.GONE);
        }
    }

    public void setDialogHeight(int height) {
        this.dialogHeight = height;
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // The value is in pixels, or is a LayoutParams constant such as WRAP_CONTENT.
            lp.height = dialogHeight;
            window.setAttributes(lp);
        }
    }
}
