/*
 * Listener that dismisses the dialog whichever button is pressed. For index 1 it also copies the
 * static NoticeDialog.logMsg to the clipboard.
 */
package fenrevex.ebank.app.view.dialog;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;

final class NoticeDialog$7 implements NoticeDialog.DialogBtnListenner {
    final Context context;

    NoticeDialog$7(Context context) {
        this.context = context;
    }

    public void onBtnListenner(int index, AlertDialog alertDialog) {
        if (index == 1) {
            alertDialog.dismiss();
            ((ClipboardManager) this.context.getSystemService("clipboard")).setText(NoticeDialog.logMsg);
            return;
        }
        alertDialog.dismiss();
    }
}
