/*
 * Initializes the keypad SDK for the plugin's activity, then hands a Cordova action name to the
 * matching plugin method along with its JSON arguments and callback. It runs as a Runnable, so the
 * caller chooses the thread. Unmatched names and "hideCustomKeyboard" do nothing beyond
 * initialization.
 */
package fenrevex.ebank.app.cordovaplugin;

import com.fenrevex.keyboard.FenrevexKeyPad;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;

import fenrevex.ebank.base.utils.ApplicationUtil;

/**
 * 启动自定义键盘
 *
 */
class ActionRunnable implements Runnable {
    final CustomKeyboardPlugin plugin;
    final String action;
    final JSONArray args;
    final CallbackContext callbackContext;

    ActionRunnable(CustomKeyboardPlugin customKeyboardPlugin, String str, JSONArray jSONArray, CallbackContext callbackContext) {
        this.plugin = customKeyboardPlugin;
        this.action = str;
        this.args = jSONArray;
        this.callbackContext = callbackContext;
    }

    @Override
    public void run() {
        try {
            // Initialization happens before every dispatch, including unmatched actions, using the
            // activity's package name and the keypad's static bank ID and environment.
            FenrevexKeyPad.getInstance().initKeypad(this.plugin.cordova.getActivity(), FenrevexKeyPad.bankID, ApplicationUtil.getAppPkgName(this.plugin.cordova.getActivity()), FenrevexKeyPad.environment, false);
            // Names are matched exactly and case-sensitively; a null action throws a
            // NullPointerException, which the catch below does not handle.
            if (this.action.equals("showCustomKeyboard")) {
                this.plugin.showCustomKeyboard(this.args, this.callbackContext);
            } else if (this.action.equals("showLoginPwdKeyBoard")) {
                this.plugin.showLoginPwKeyBoard(this.args, this.callbackContext);
            } else if (this.action.equals("showTradePwdKeyBoard")) {
                this.plugin.showTradePwdKeyBoard(this.args, this.callbackContext);
            } else if (this.action.equals("showMoneyKeyBoard")) {
                this.plugin.showMoneyKeyBoard(this.args, this.callbackContext);
            } else if (this.action.equals("checkPassword")) {
                this.plugin.checkPassword(this.args, this.callbackContext);
            } else if (this.action.equals("clearPassword")) {
                // No callback is passed here, so this branch sends no result back to JavaScript.
                this.plugin.clearPassword(this.args);
            } else if (this.action.equals("hideCustomKeyboard")) {
            }
        } catch (JSONException e) {
            // A JSONException is printed and reported to the JS caller through the error callback.
            e.printStackTrace();
            this.callbackContext.error(e.getMessage());
        }
    }
}
