/*
 * Answers a prompt button press with a JSON object that holds the pressed button index and the
 * entered text. PromptRunnable hands the same result object to PromptCancelListener as well, so
 * every answer writes the same two keys.
 */
package fenrevex.ebank.app.cordovaplugin;

import android.app.AlertDialog;

import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;

import fenrevex.ebank.app.view.dialog.CommonDialog;

class PromptButtonListener implements CommonDialog.DialogBtnListenner {
    final PromptRunnable runnable;
    final JSONObject result;

    PromptButtonListener(PromptRunnable pRun, JSONObject results) {
        runnable = pRun;
        result = results;
    }

    @Override
    public void onBtnListenner(int btnID, AlertDialog dialog) {
        if (btnID == 1) {
            try {
                result.put("buttonIndex", 1);
                // Empty or whitespace-only input is replaced by defaultText; otherwise the
                // Editable is stored untrimmed. Example: input "  " with defaultText "abc" gives
                // input1 "abc".
                result.put("input1", runnable.promptInput.getText().toString().trim().length() == 0 ? runnable.defaultText : runnable.promptInput.getText());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // IDs other than 1 to 3 send nothing.
            runnable.callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, result));
        } else if (btnID == 2) {
            try {
                // Same as button 1 but with index 2.
                result.put("buttonIndex", 2);
                result.put("input1", runnable.promptInput.getText().toString().trim().length() == 0 ? runnable.defaultText : runnable.promptInput.getText());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            runnable.callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, result));
        } else if (btnID == 3) {
            try {
                // Same as button 1 but with index 3.
                result.put("buttonIndex", 3);
                result.put("input1", runnable.promptInput.getText().toString().trim().length() == 0 ? runnable.defaultText : runnable.promptInput.getText());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            runnable.callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, result));
        }
    }
}
