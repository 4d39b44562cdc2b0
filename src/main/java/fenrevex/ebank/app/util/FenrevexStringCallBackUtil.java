/*
 * Static helpers that turn network callback outcomes into Handler messages. error maps an
 * exception to a what code and a display text, while message control and response handling are
 * passed to a native library call.
 */
package fenrevex.ebank.app.util;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Message;

import com.misarel.andJni.JniLib1555402549;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;

import fenrevex.ebank.app.R;
import fenrevex.ebank.base.ExternalCallApplication;
import fenrevex.ebank.base.MainApplication;
import fenrevex.ebank.base.okhttp.utils.FenrevexTipException;
import fenrevex.ebank.base.utils.Switch;

public class FenrevexStringCallBackUtil {
    public static void handlerMessageControl(Activity activity, final Message mMessage) {
        JniLib1555402549.cV(activity, mMessage, 857);
    }

    public static boolean error(Exception e,int id,Handler handler) {
        Message message = new Message();

        Application application;
        // In SDK mode the host application from ExternalCallApplication supplies the string
        // resources; otherwise the app's own MainApplication does.
        if (Switch.isSDK) {
            application = ExternalCallApplication.getInstance().getApplication();
        }else {
            application = MainApplication.getInstance();
        }

        // SSLHandshakeException is tested before IOException because it is a subclass of it; in
        // the reverse order certificate errors would get the generic network text.
        if (e instanceof SSLHandshakeException) {
            //证书错误
            message.what = 275;
            message.obj = application.getString(R.string.AE1006);

        } else if (e instanceof IOException) {
            //网络连接异常
            message.what = 275;
            message.obj = application.getString(R.string.AE1005);

        } else if (e instanceof FenrevexTipException){
            message.what = 280;
            message.obj = e.getMessage();

        } else {
            //其他错误
            message.what = 275;
            message.obj = application.getString(R.string.AE1007);
        }
        handler.sendMessage(message);

        return true;
    }

    public static boolean response(String response, Handler handler){
        return JniLib1555402549.cZ(response,handler, 858);
    }
}
