/*
 * Click handler that reports index 3 (MIDDLE_BTN) without dismissing first, leaving the listener
 * to decide whether the dialog closes.
 */
package fenrevex.ebank.app.view.dialog;

import android.view.View;

class NoticeDialog$4 implements View.OnClickListener {
    final NoticeDialog noticeDialog;

    NoticeDialog$4(NoticeDialog noticeDialog) {
        this.noticeDialog = noticeDialog;
    }

    public void onClick(View view) {
        NoticeDialog.access$100(this.noticeDialog).onBtnListenner(3, this.noticeDialog.mDialog);
    }
}
