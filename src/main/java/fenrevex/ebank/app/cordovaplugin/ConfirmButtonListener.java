/*
 * Reports which confirm button was pressed (1, 2 or 3) to the JavaScript caller. It uses the
 * plugin's shared hasClick flag so that only the first press after the dialog opens is sent.
 * Button 1 also records a per-account preference when the message is the gesture-password
 * reminder.
 */
package fenrevex.ebank.app.cordovaplugin;

import android.app.AlertDialog;

import org.apache.cordova.PluginResult;
import org.json.JSONException;

import fenrevex.ebank.app.bean.DataCache;
import fenrevex.ebank.app.view.dialog.CommonDialog;
import fenrevex.ebank.base.utils.SPUtil;

class ConfirmButtonListener implements CommonDialog.DialogBtnListenner {
    final ConfirmRunnable runnable;

    ConfirmButtonListener(ConfirmRunnable conRun) {
        runnable = conRun;
    }

    @Override
    public void onBtnListenner(int btnID, final AlertDialog dialog) {
        if (btnID == 1) {
            // NotificationPlugin.execute resets hasClick to false before each alert or confirm;
            // once it is set here, later presses on any button of this dialog return silently.
            if (runnable.plugin.hasClick) return;
            runnable.plugin.hasClick = true;
            if (runnable.message.length() > 0) {
                try {
                    //判断是否为设置手势密码提示框
                    if (runnable.message.getString(0).trim().contains("尚未设置手势密码") && runnable.buttonLabels.length() > 0) {
                        try {
                            // Stores "1" under the key made of the account number plus
                            // "_gestureTip" only when the first button reads "暂不设置".
                            if (runnable.buttonLabels.getString(0).equals("暂不设置"))
                                SPUtil.put(runnable.cordova.getActivity(), DataCache.accountNo + "_gestureTip", "1");
                        } catch (JSONException ignored) {
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            runnable.callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, 1));
        } else if (btnID == 2) {
            // Same first-press guard as button 1; IDs other than 1 to 3 send nothing.
            if (runnable.plugin.hasClick) return;
            runnable.plugin.hasClick = true;
            runnable.callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, 2));
        } else if (btnID == 3) {
            if (runnable.plugin.hasClick) return;
            runnable.plugin.hasClick = true;
            runnable.callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, 3));
        }
    }
}
