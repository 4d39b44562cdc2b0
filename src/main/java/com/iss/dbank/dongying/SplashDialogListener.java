/*
 * Dialog button listener tied to a SplashActivity; each press passes the button index and dialog
 * to JniLib1555402537.cV with selector 15.
 */
package com.iss.dbank.dongying;

import android.app.AlertDialog;

import com.misarel.andJni.JniLib1555402537;

import fenrevex.ebank.app.view.dialog.CommonDialog;

class SplashDialogListener implements CommonDialog.DialogBtnListenner {
    final SplashActivity splashActivity;

    SplashDialogListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onBtnListenner(int index, AlertDialog dialog) {
        JniLib1555402537.cV(this, index, dialog, 15);
    }
}
