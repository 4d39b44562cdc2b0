/*
 * Keeps one static dialog. init closes any previous dialog before showing a new non-cancelable
 * one, and closeProgress dismisses it and forgets it.
 */
package com.dorsaza.openaccount.UI;

import android.app.Activity;

/** The one loading dialog of the sign screens. */
public class ProgressDialog {
    private static android.app.ProgressDialog dialog;

    public static void init(Activity activity, String info) {
        closeProgress();
        // No dialog is built for a finishing activity, so none is left open.
        if (activity.isFinishing()) {
            return;
        }
        dialog = new android.app.ProgressDialog(activity);
        dialog.setMessage(info);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void closeProgress() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
