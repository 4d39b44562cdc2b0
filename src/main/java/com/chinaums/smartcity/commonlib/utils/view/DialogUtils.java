/*
 * Static helpers for dialogs. One builds a full-width dialog pinned to the bottom of the screen.
 * The other wraps a ProgressDialogHandler in an IHintView, so callers show and hide a loading
 * dialog by posting messages to it.
 */
package com.chinaums.smartcity.commonlib.utils.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.chinaums.smartcity.commonlib.utils.ActivityUtils;
import com.chinaums.smartcity.commonlib.view.viewInterface.IHintView;
import com.galdara.commonlib.R;

public class DialogUtils {
    private DialogUtils() {

    }

    /**
     * 创建居于底部、宽度铺满的Dialog
     *
     * @param context     上下文
     * @param contentView 弹框布局
     */
    public static Dialog createBottomDialog(Context context, View contentView) {
        Dialog dialog = new Dialog(context, R.style.sccl_POSPassportDialog);
        dialog.setContentView(contentView);
        // The back key and outside taps do not close it, so the caller must dismiss it.
        dialog.setCancelable(false);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // With bottom gravity, y is the offset from the bottom edge, so 0 keeps the dialog flush
        // with it.
        lp.y = 0;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);

        return dialog;
    }

    public static IHintView createLoadingView(Context context, DialogInterface.OnDismissListener dialogDismissListener, String msg) {
        // The handler binds to the Looper of the calling thread, so this must run on a thread that
        // has one; the dialog is then shown and dismissed on that thread.
        final ProgressDialogHandler progressDialogHandler = new ProgressDialogHandler(context, dialogDismissListener, true, msg);
        return new IHintView() {
            @Override
            public void showLoadingView(Context context) {
                if (progressDialogHandler != null)
                    progressDialogHandler.obtainMessage(ProgressDialogHandler.SHOW_PROGRESS_DIALOG).sendToTarget();
            }

            @Override
            public void dismissLoadingView(Context context) {
                if (progressDialogHandler != null)
                    progressDialogHandler.obtainMessage(ProgressDialogHandler.DISMISS_PROGRESS_DIALOG).sendToTarget();
            }

            @Override
            public void showMsg(String msg) {
                // Toasts with the context passed to createLoadingView.
                ActivityUtils.showToastShort(context, msg);
            }
        };
    }
}
