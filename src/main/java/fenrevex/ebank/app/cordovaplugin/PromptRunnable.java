/*
 * Builds the prompt dialog on the UI thread. The EditText made by NotificationPlugin.prompt
 * becomes its content, and the buttons come from setDialogBtn. One result JSONObject is shared by
 * PromptButtonListener and PromptCancelListener, and both read promptInput and defaultText from
 * this runnable.
 */
package fenrevex.ebank.app.cordovaplugin;

import android.widget.EditText;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.json.JSONArray;
import org.json.JSONObject;

import fenrevex.ebank.app.view.dialog.CommonDialog;

class PromptRunnable implements Runnable {
    final String message;
    final String title;
    final EditText promptInput;
    final JSONArray buttonLabels;
    final String defaultText;
    final CallbackContext callbackContext;
    final NotificationPlugin plugin;
    final CordovaInterface cordova;

    PromptRunnable(NotificationPlugin plugin, CordovaInterface cordova, String title, String message, EditText promptInput, JSONArray buttonLabels, String defaultText, CallbackContext callbackContext) {
        this.plugin = plugin;
        this.cordova = cordova;
        this.title = title;
        this.message = message;
        this.promptInput = promptInput;
        this.buttonLabels = buttonLabels;
        this.defaultText = defaultText;
        this.callbackContext = callbackContext;
    }

    @Override
    public void run() {
        // Title and message are passed here, while the labels start empty and are filled by
        // setDialogBtn.
        CommonDialog dialog = new CommonDialog(cordova.getActivity(), title, message, "", "", null);
        // Cancelable, unlike the alert and confirm dialogs, so a back press reports buttonIndex 0.
        dialog.setCancelable(true);
        dialog.setView(promptInput);
        JSONObject result = new JSONObject();
        // 设置按钮
        plugin.setDialogBtn(buttonLabels, dialog);
        //点击事件
        dialog.setListenner(new PromptButtonListener(this, result));
        // The cancel listener is attached to the dialog that create() returns, after the buttons
        // and press listener are set.
        dialog.create().setOnCancelListener(new PromptCancelListener(this, result));
        dialog.show();
    }
}
