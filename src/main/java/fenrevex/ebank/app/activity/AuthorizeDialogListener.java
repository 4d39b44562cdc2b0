/*
 * A CommonDialog button listener that keeps the AuthorizeLoginActivity it was built with and
 * forwards each click, with the button index and dialog, to JniLib1555402549.cV.
 */
package fenrevex.ebank.app.activity;

import android.app.AlertDialog;

import com.misarel.andJni.JniLib1555402549;

import fenrevex.ebank.app.view.dialog.CommonDialog;

class AuthorizeDialogListener implements CommonDialog.DialogBtnListenner {
    final AuthorizeLoginActivity activity;

    AuthorizeDialogListener(final AuthorizeLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBtnListenner(int which, AlertDialog mDialog) {
        JniLib1555402549.cV(this, which, mDialog, 19);
    }

}
