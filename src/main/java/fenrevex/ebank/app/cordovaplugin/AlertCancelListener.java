/*
 * When the alert is cancelled, dismisses it and sends OK with 0, so the caller can tell a cancel
 * apart from button 1, which reports 1.
 */
package fenrevex.ebank.app.cordovaplugin;

import android.content.DialogInterface;

import org.apache.cordova.PluginResult;

//取消点击事件
class AlertCancelListener implements DialogInterface.OnCancelListener {
    final AlertRunnable runnable;

    AlertCancelListener(AlertRunnable aRun) {
        runnable = aRun;
    }

    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        runnable.callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, 0));
    }
}
