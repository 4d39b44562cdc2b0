/*
 * Dialog button listener tied to one BackGroundDialogUtils; each press passes the button index and
 * the AlertDialog to JniLib1551062800.cV with a fixed integer.
 */
package com.fenrevex.jsbridge.util;

import android.app.AlertDialog;

import com.misarel.andJni.JniLib1551062800;
import com.fenrevex.jsbridge.dialog.CommonDialog;

class BackGroundDialogUtils$1 implements CommonDialog.DialogBtnListenner {

    final BackGroundDialogUtils this$0;

    BackGroundDialogUtils$1(BackGroundDialogUtils utils) {
        this$0 = utils;
    }

    @Override
    public void onBtnListenner(int which, AlertDialog dialog) {
        JniLib1551062800.cV(this, which, dialog, 199);

    }
}
