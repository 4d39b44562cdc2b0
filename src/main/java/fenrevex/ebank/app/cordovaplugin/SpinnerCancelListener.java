/*
 * When the spinner is cancelled, clears NotificationPlugin.spinnerDialog so that activityStop and
 * the next activityStart find nothing to dismiss.
 */
package fenrevex.ebank.app.cordovaplugin;

import android.content.DialogInterface;

class SpinnerCancelListener implements DialogInterface.OnCancelListener {

    final SpinnerRunnable runnable;

    SpinnerCancelListener(SpinnerRunnable spinRun) {
        runnable = spinRun;
    }

    public void onCancel(DialogInterface dialog) {
        NotificationPlugin.spinnerDialog = null;
    }
}
