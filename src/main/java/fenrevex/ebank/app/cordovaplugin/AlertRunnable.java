/*
 * Builds and shows the alert on the UI thread, where NotificationPlugin.alert queues it with
 * runOnUiThread. run wires AlertButtonListener for presses and AlertCancelListener for cancels,
 * and both read the callback context and plugin held here.
 */
package fenrevex.ebank.app.cordovaplugin;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;

import fenrevex.ebank.app.view.dialog.CommonDialog;

class AlertRunnable implements Runnable {
    final String message;
    final String title;
    final NotificationPlugin plugin;
    final String buttonLabel;
    final CallbackContext callbackContext;
    final CordovaInterface cordova;

    AlertRunnable(NotificationPlugin plugin, CordovaInterface cordova, String title, String message, String buttonLabel, CallbackContext callbackContext) {
        this.plugin = plugin;
        this.cordova = cordova;
        this.title = title;
        this.message = message;
        this.buttonLabel = buttonLabel;
        this.callbackContext = callbackContext;
    }

    @Override
    public void run() {
        // An empty string is passed as the second label, so the alert carries only buttonLabel.
        CommonDialog dialog = new CommonDialog(this.cordova.getActivity(), title, message, buttonLabel, "", new AlertButtonListener(this)).create();
        dialog.setOnCancelListener(new AlertCancelListener(this));
        // With back-key cancel turned off, the cancel listener set above runs only if the dialog
        // is cancelled in code.
        dialog.setCancelable(false);
        dialog.show();
    }
}
