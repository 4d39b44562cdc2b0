package fenrevex.ebank.app.cordovaplugin;

import android.app.AlertDialog;

import org.apache.cordova.PluginResult;

import fenrevex.ebank.app.view.dialog.CommonDialog;

/**
 * Button 1 dismisses, reports 1 and clears the plugin's hasClick. Other ids dismiss and report OK
 * with no value.
 */
class AlertButtonListener implements CommonDialog.DialogBtnListenner {
    final AlertRunnable runnable;

    AlertButtonListener(AlertRunnable arun) {
        runnable = arun;
    }

    @Override
    public void onBtnListenner(int btnID, final AlertDialog dialog) {
        if (btnID == 1) {
            dialog.dismiss();
            runnable.callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, 1));
            runnable.plugin.hasClick = false;
            return;
        }
        dialog.dismiss();
        runnable.callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
    }
}
