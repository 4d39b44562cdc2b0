/*
 * Shows an indeterminate, cancelable spinner on the UI thread and stores it in the static
 * NotificationPlugin.spinnerDialog, which activityStop dismisses and SpinnerCancelListener clears.
 */
package fenrevex.ebank.app.cordovaplugin;

import android.app.ProgressDialog;

import org.apache.cordova.CordovaInterface;

class SpinnerRunnable implements Runnable {
    final String message;
    final String title;
    final NotificationPlugin plugin;
    final CordovaInterface cordova;


    SpinnerRunnable(NotificationPlugin plugin, CordovaInterface cInterface, String title, String message) {
        this.plugin = plugin;
        this.cordova = cInterface;
        this.title = title;
        this.message = message;
    }

    public void run() {
        // The two true flags make the dialog indeterminate and cancelable.
        NotificationPlugin.spinnerDialog = ProgressDialog.show(cordova.getActivity(), title, message, true, true, new SpinnerCancelListener(this));
    }
}
