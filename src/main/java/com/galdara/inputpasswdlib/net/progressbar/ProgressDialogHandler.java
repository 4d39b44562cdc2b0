package com.galdara.inputpasswdlib.net.progressbar;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

/**
 * Owns at most one progress dialog; show and dismiss requests arrive as messages so the dialog is
 * only touched on this handler's thread.
 */
public class ProgressDialogHandler extends Handler {

    public static final int SHOW_PROGRESS_DIALOG = 1;
    public static final int DISMISS_PROGRESS_DIALOG = 2;

    private Dialog progressDialog;

    private Context context;
    private boolean cancelable;
    private String msg;
    private DialogInterface.OnDismissListener dialogDismissListener;

    public ProgressDialogHandler(Context context, DialogInterface.OnDismissListener dialogDismissListener,
                                 boolean cancelable) {
        super();
        this.context = context;
        this.dialogDismissListener = dialogDismissListener;
        this.cancelable = cancelable;
        // An empty message leaves the text view hidden in DialogProgressView.
        this.msg = "";
    }

    public ProgressDialogHandler(Context context, DialogInterface.OnDismissListener dialogDismissListener,
                                 boolean cancelable, String msg) {
        super();
        this.context = context;
        this.dialogDismissListener = dialogDismissListener;
        this.cancelable = cancelable;
        this.msg = msg;
    }

    private void initProgressDialog() {
        // A second show request while a dialog exists does nothing, so repeated shows never stack
        // dialogs.
        if (progressDialog == null) {
            // style_2 of 1 keeps an outside touch from closing the dialog, whatever cancelable is.
            progressDialog = new DialogFactory.DialogProgressView(context, msg, cancelable, 1);
            progressDialog.setCancelable(cancelable);
            // Only a user cancel reaches the listener; a dismiss through dismissProgressDialog
            // does not call it.
            if (cancelable) {
                progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (progressDialog == dialog) {
                            progressDialog = null;
                        }
                        if (dialogDismissListener != null) {
                            dialogDismissListener.onDismiss(dialog);
                        }
                    }
                });
            }
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the field lets the next show request create a fresh dialog.
            progressDialog = null;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SHOW_PROGRESS_DIALOG:
                initProgressDialog();
                break;
            case DISMISS_PROGRESS_DIALOG:
                dismissProgressDialog();
                break;
        }
    }
}
