/*
 * Creates and shows the horizontal progress dialog on the UI thread and stores it in the static
 * NotificationPlugin.progressDialog, which progressValue updates and progressStop dismisses. It
 * starts at 0 out of 100. The user can cancel it, and ProgressCancelListener answers a cancel by
 * clearing the field.
 */
package fenrevex.ebank.app.cordovaplugin;

import android.app.ProgressDialog;

import org.apache.cordova.CordovaInterface;

class ProgressRunnable implements Runnable {
    final String message;
    final String title;
    final NotificationPlugin plugin;
    final CordovaInterface cordova;

    ProgressRunnable(NotificationPlugin plugin, CordovaInterface cordova, String title, String message) {
        this.plugin = plugin;
        this.cordova = cordova;
        this.title = title;
        this.message = message;
    }

    public void run() {
        // The field is assigned before show(), and every later step here configures that same
        // stored instance.
        NotificationPlugin.progressDialog = new ProgressDialog(cordova.getActivity());
        NotificationPlugin.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        NotificationPlugin.progressDialog.setTitle(title);
        NotificationPlugin.progressDialog.setMessage(message);
        NotificationPlugin.progressDialog.setCancelable(true);
        NotificationPlugin.progressDialog.setMax(100);
        NotificationPlugin.progressDialog.setProgress(0);
        NotificationPlugin.progressDialog.setOnCancelListener(new ProgressCancelListener(this));
        NotificationPlugin.progressDialog.show();
    }
}
