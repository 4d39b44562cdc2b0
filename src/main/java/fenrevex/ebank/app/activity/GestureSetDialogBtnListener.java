/*
 * Holds a GestureSetActivity handler and activity for a CommonDialog button callback, and its
 * onBtnListenner takes no action on any button code.
 */
package fenrevex.ebank.app.activity;

import android.app.AlertDialog;

import fenrevex.ebank.app.view.dialog.CommonDialog;

class GestureSetDialogBtnListener implements CommonDialog.DialogBtnListenner
{
    final GestureSetActivity.MyHandler handler;
    final GestureSetActivity activity;

    GestureSetDialogBtnListener(GestureSetActivity.MyHandler handler, GestureSetActivity activity)
    {
        this.handler = handler;
        this.activity = activity;
    }

    public void onBtnListenner(int code, AlertDialog dialog)
    {
    }
}
