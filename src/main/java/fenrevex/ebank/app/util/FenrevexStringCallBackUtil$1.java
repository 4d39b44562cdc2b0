/*
 * Dialog button listener that keeps the activity passed to its constructor and hands each button
 * press, with its index and dialog, to a native library call.
 */
package fenrevex.ebank.app.util;

import android.app.Activity;
import android.app.AlertDialog;

import com.misarel.andJni.JniLib1555402549;

import fenrevex.ebank.app.view.dialog.CommonDialog;

final class FenrevexStringCallBackUtil$1 implements CommonDialog.DialogBtnListenner {
    final Activity val$activity;

    FenrevexStringCallBackUtil$1(Activity activity) {
        this.val$activity = activity;
    }

    @Override
    public void onBtnListenner(int index, AlertDialog dialog) {
        JniLib1555402549.cV(this, index, dialog, 856);
    }
}
