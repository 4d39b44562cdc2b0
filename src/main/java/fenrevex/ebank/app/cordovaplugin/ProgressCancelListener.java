/*
 * When the progress dialog is cancelled, clears the plugin's static reference so that
 * progressValue and progressStop no longer act on it.
 */
package fenrevex.ebank.app.cordovaplugin;

import android.content.DialogInterface;

class ProgressCancelListener implements DialogInterface.OnCancelListener {

    final ProgressRunnable runnable;

    ProgressCancelListener(ProgressRunnable progRun) {
        runnable = progRun;
    }

    public void onCancel(DialogInterface dialog) {
        NotificationPlugin.progressDialog = null;
    }
}
