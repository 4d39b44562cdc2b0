/*
 * Hides the handler's loading view, then shows a dialog whose message depends on the exception
 * type.
 */
package fenrevex.ebank.app.jsbridge;

import android.app.Activity;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;

import fenrevex.ebank.app.R;
import fenrevex.ebank.app.util.CommonUtils;
import fenrevex.ebank.base.okhttp.utils.FenrevexTipException;

class ErrorDialogRunnable implements Runnable {

    final NetRequestHandler.MyFenrevexCallback callback;
    final NetRequestHandler handler;
    final Exception e;

    ErrorDialogRunnable(NetRequestHandler.MyFenrevexCallback callback, NetRequestHandler handler, Exception e) {
        this.callback = callback;
        this.handler = handler;
        this.e = e;
    }
    @Override
    public void run() {
        handler.hideLoading();
// ****** 提示错误信息 ****** //
        String msg = "";
        // SSLHandshakeException is a subtype of IOException, so it must be tested first to get its
        // own AE1006 message.
        if (e instanceof SSLHandshakeException) {
            msg = handler.mContext.getString(R.string.AE1006);
        } else if (e instanceof IOException) {
            msg = handler.mContext.getString(R.string.AE1005);
        } else if (e instanceof FenrevexTipException) {
            msg = e.getMessage();
        } else {
            msg = handler.mContext.getString(R.string.AE1007);
        }

        // mContext must be an Activity, or the cast throws.
        CommonUtils.showDialog((Activity)handler.mContext, msg);
    }
}
