/*
 * Button listener that holds the Activity it was created with. Every click is passed, with the
 * button index and dialog, to JniLib1555402549.cV together with the constant 1031.
 */
package fenrevex.ebank.app.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.misarel.andJni.JniLib1555402549;

final class NoticeDialog$1 implements NoticeDialog.DialogBtnListenner {
    // 字段名由原生代码按名称访问
    final Activity val$context;

    NoticeDialog$1(Activity activity) {
        this.val$context = activity;
    }

    public void onBtnListenner(int index, AlertDialog alertDialog) {
        JniLib1555402549.cV(this, index, alertDialog, 1031);
    }
}
