/*
 * On cancel of the confirm dialog, dismisses it and sends OK with 0, the value that marks a cancel
 * next to button indexes 1 to 3.
 */
package fenrevex.ebank.app.cordovaplugin;

import android.content.DialogInterface;

import org.apache.cordova.PluginResult;

class ConfirmCancelListener implements DialogInterface.OnCancelListener {

    final ConfirmRunnable runnable;

    ConfirmCancelListener(ConfirmRunnable conRun) {
        runnable = conRun;
    }

    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        runnable.callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, 0));
    }
}
