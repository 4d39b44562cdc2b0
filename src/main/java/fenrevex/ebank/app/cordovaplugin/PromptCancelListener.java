/*
 * On cancel, dismisses the prompt and sends buttonIndex 0. It applies the same input1 rule as the
 * button listener, so blank input is replaced by defaultText. PromptRunnable makes the prompt
 * cancelable, so a back press can reach this.
 */
package fenrevex.ebank.app.cordovaplugin;

import android.content.DialogInterface;

import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;

class PromptCancelListener implements DialogInterface.OnCancelListener {
    final PromptRunnable runnable;
    final JSONObject result;

    PromptCancelListener(PromptRunnable pRun, JSONObject results) {
        runnable = pRun;
        result = results;
    }

    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        try {
            result.put("buttonIndex", 0);
            result.put("input1", runnable.promptInput.getText().toString().trim().length() == 0 ? runnable.defaultText : runnable.promptInput.getText());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        runnable.callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, result));
    }
}
