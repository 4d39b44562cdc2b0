/*
 * Builds the feedback mail body from the listener's saved state: the time, the user's trimmed text
 * from the handler's EditText, the crash log, logcat output and device details, each under its own
 * heading. It then logs the body and starts sending it.
 */
package fenrevex.ebank.base.utils.errorhandler;

import android.util.Log;
import android.widget.Toast;

class ReportRunnable implements Runnable {
    final ReportClickListener listener;

    ReportRunnable(ReportClickListener l) {
        this.listener = l;
    }

    @Override
    public void run() {
        StringBuffer sb = new StringBuffer();
        sb.append("<日志记录时间>:\n").append(ErrorLogSave.getTime(System.currentTimeMillis()));
        sb.append("\n<用户反馈内容>:\n").append(listener.handler.myTextView.getText().toString().trim());
        sb.append("\n<崩溃信息>:\n").append(listener.log);
        sb.append("\n<Logcat信息>:\n").append(ErrorLogSave.getExceptionLog(listener.activity));
        sb.append("\n<设备信息>:").append(CollectDataManager.getDebugInfosToErrorMessage(listener.activity));
        String errormsg = sb.toString();
        Log.e("errormsg", "errormsg: " + errormsg);
        // The mail goes out on a new thread because SendMailTask blocks on SMTP and then ends the
        // process; the toast is shown after that thread starts.
        new Thread(listener.handler.new SendMailTask(listener.title, errormsg)).start();
        Toast.makeText(listener.activity, "信息反馈中，感谢您的支持!", Toast.LENGTH_LONG).show();

    }
}
