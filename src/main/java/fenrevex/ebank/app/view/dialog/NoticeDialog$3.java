/*
 * Click handler that dismisses the notice dialog if it is visible, then reports index 2
 * (RIGHT_BTN) and the dialog to its listener.
 */
package fenrevex.ebank.app.view.dialog;

import android.view.View;

class NoticeDialog$3 implements View.OnClickListener {
    final NoticeDialog noticeDialog;

    NoticeDialog$3(NoticeDialog noticeDialog) {
        this.noticeDialog = noticeDialog;
    }

    public void onClick(View view) {
        if (this.noticeDialog.mDialog.isShowing()) {
            this.noticeDialog.dismiss();
        }
        // If no listener was set, this call throws NullPointerException after the dismissal.
        NoticeDialog.access$100(this.noticeDialog).onBtnListenner(2, this.noticeDialog.mDialog);
    }
}
