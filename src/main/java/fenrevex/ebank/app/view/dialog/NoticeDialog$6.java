/*
 * Click handler that keeps its NoticeDialog in this$0 and passes itself and the clicked view to
 * JniLib1555402549.cV with the constant 1036.
 */
package fenrevex.ebank.app.view.dialog;

import android.view.View;

import com.misarel.andJni.JniLib1555402549;

class NoticeDialog$6 implements View.OnClickListener {
    // 字段名由原生代码按名称访问
    final NoticeDialog this$0;

    NoticeDialog$6(NoticeDialog noticeDialog) {
        this.this$0 = noticeDialog;
    }

    public void onClick(View view) {
        JniLib1555402549.cV(this, view, 1036);
    }
}
