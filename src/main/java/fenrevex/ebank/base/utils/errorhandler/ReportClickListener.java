/*
 * Keeps the handler, crash log, activity and title that it was built with, and on a click passes
 * itself and the clicked view to JniLib1555402563 with a fixed integer; ReportRunnable reads these
 * fields.
 */
package fenrevex.ebank.base.utils.errorhandler;

import android.app.Activity;
import android.view.View;

import com.misarel.andJni.JniLib1555402563;

class ReportClickListener implements View.OnClickListener {
    final Activity activity;
    final String title;
    final String log;
    final ErrorHandler handler;

    ReportClickListener(ErrorHandler handler, String log, Activity activity, String title) {
        this.handler = handler;
        this.log = log;
        this.activity = activity;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        JniLib1555402563.cV(this, v, 861);
    }
}
