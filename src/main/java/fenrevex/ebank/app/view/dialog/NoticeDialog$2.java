/*
 * Click handler that dismisses the notice dialog if it is visible, then reports index 1 (LEFT_BTN)
 * and the dialog to the dialog's listener.
 */
package fenrevex.ebank.app.view.dialog;

import android.view.View;

class NoticeDialog$2 implements View.OnClickListener {
    final NoticeDialog noticeDialog;

    NoticeDialog$2(NoticeDialog noticeDialog) {
        this.noticeDialog = noticeDialog;
    }

    public void onClick(View view) {
        if (this.noticeDialog.mDialog.isShowing()) {
            this.noticeDialog.dismiss();
        }
        // The listener is read through access$100. If no listener was set, this throws
        // NullPointerException.
        NoticeDialog.access$100(this.noticeDialog).onBtnListenner(1, this.noticeDialog.mDialog);
    }
}
