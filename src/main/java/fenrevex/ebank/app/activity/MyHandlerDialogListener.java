/*
 * Button listener for a CommonDialog tied to GestureVerifyActivity: type 0 only dismisses the
 * dialog, type 1 also closes the activity, and any other type does nothing.
 */
package fenrevex.ebank.app.activity;

import android.app.AlertDialog;

import fenrevex.ebank.app.view.dialog.CommonDialog;

class MyHandlerDialogListener
        implements CommonDialog.DialogBtnListenner {
    final GestureVerifyActivity.MyHandler handler;
    final GestureVerifyActivity activity;

    MyHandlerDialogListener(GestureVerifyActivity.MyHandler myHandler, GestureVerifyActivity activity) {
        this.handler = myHandler;
        this.activity = activity;
    }

    @Override
    public void onBtnListenner(int btnType, AlertDialog dialog) {
        switch (btnType) {
            case 0: {
                dialog.dismiss();
            }
            break;
            case 1: {
                if (handler != null) {
                    // finish is posted to the handler rather than called directly, so it runs
                    // after this callback returns; with a null handler the activity stays open.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            activity.finish();
                        }
                    });
                }
                dialog.dismiss();
            }
            break;
        }
    }
}
