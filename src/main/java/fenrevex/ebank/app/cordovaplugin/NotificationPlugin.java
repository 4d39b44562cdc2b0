/*
 * Cordova plugin that turns JavaScript calls into native dialogs, sounds and page notifications.
 * execute dispatches on the action name. For alert, confirm and prompt it builds a Runnable that
 * runs on the UI thread, and that Runnable's listeners answer later through the same callback
 * context. The spinner and progress actions keep their dialogs in static fields, which the
 * runnables and cancel listeners set and clear. The hasClick field is shared with the button
 * listeners so that only the first confirm press gets through, and the static confirm time and
 * text drop a repeated confirm that arrives within a second.
 */
package fenrevex.ebank.app.cordovaplugin;

import android.app.ProgressDialog;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.EditText;

import java.util.Date;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fenrevex.ebank.app.R;
import fenrevex.ebank.app.activity.BaseCordovaActivity;
import fenrevex.ebank.app.view.dialog.CommonDialog;
import fenrevex.ebank.base.log.SELog;

public class NotificationPlugin extends CordovaPlugin {
    private static final String TAG = "NotificationPlugin";
    public int confirmResult = -1;
    /**
     * Static, so one progress dialog is tracked across plugin instances; ProgressRunnable sets it,
     * and progressStop or ProgressCancelListener clears it.
     */
    public static ProgressDialog progressDialog = null;
    /**
     * Static spinner reference set by SpinnerRunnable and cleared by activityStop, activityStart
     * or SpinnerCancelListener.
     */
    public static ProgressDialog spinnerDialog = null;
    public static final String GO_LOGIN = "OK";
    public static final String GO_LOGIN_OK = "GO_LOGIN";

    /**
     * Set by ConfirmButtonListener on the first press, and cleared by AlertButtonListener and by
     * execute before each alert or confirm.
     */
    boolean hasClick;

    /**
     * Time and args text of the last confirm shown; both are static and set together, so the
     * one-second repeat check spans plugin instances.
     */
    private static Date CONFIRM_DATA;
    private static String CONFIRM_MESSAGE;

    private static Date ALERT_DATA;
    private static String ALERT_MESSAGE;

    /**
     * Constructor.
     */
    public NotificationPlugin() {
    }

    /**
     * 根据h5插件传递的数据调用相应方法
     *
     * @param action JS指定的执行方法
     * @param args
     * @param callbackContext
     * @return
     * @throws JSONException
     */
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        SELog.e(TAG, "action： " + action);
        SELog.i(TAG, "插件参数如下：");
        if (args != null) {
            SELog.i(TAG, args.toString(2));
        }

        // beep runs on the calling thread and blocks it while the sound plays; success is sent
        // only afterwards.
        if (action.equals("beep")) {
            this.beep(args.getLong(0));
        } else if (action.equals("alert")) {
            // Reset before each alert so that a new dialog starts with no recorded press.
            hasClick = false;

            // args[0] must be an object with message, title and btnName; a missing key makes
            // getString throw JSONException out of execute.
            String btnName = args.getJSONObject(0).getString("btnName");
            // An empty btnName falls back to the dialog_ok string resource.
            if (TextUtils.isEmpty(btnName)) {
                this.alert(args.getJSONObject(0).getString("message"),
                        args.getJSONObject(0).getString("title"),
                        cordova.getActivity().getResources().getString(R.string.dialog_ok) + "",
                        callbackContext);
            } else {
                this.alert(args.getJSONObject(0).getString("message"),
                        args.getJSONObject(0).getString("title"),
                        btnName + "",
                        callbackContext);
            }
            // Returns before success(), because the answer comes later from the alert's listeners.
            return true;
        } else if (action.equals("confirm")) {
            //短时间多次弹出，取第一次
            Date date = new Date(System.currentTimeMillis());
            // Example: identical args at 10.2 s and 10.9 s give 700 / 1000 = 0 < 1, so the second
            // confirm is dropped and its callback is never answered. At 11.3 s the gap of 1100 ms
            // gives 1, so the confirm is shown. The stored time moves only when a confirm is
            // shown.
            if (null != CONFIRM_DATA && (date.getTime() - CONFIRM_DATA.getTime()) / 1000 < 1 &&
                    CONFIRM_MESSAGE.equals(args.toString())) {
            } else {
                CONFIRM_DATA = date;
                CONFIRM_MESSAGE = args.toString();

                hasClick = false;
                // The message is wrapped in a one-element array because ConfirmRunnable and
                // ConfirmButtonListener read index 0. A leftTopX of "1" turns on the cancel
                // button, and array supplies the button labels.
                JSONArray message = new JSONArray();
                this.confirm("1".equals(args.getJSONObject(0).getString("leftTopX")),
                        message.put(args.getJSONObject(0).getString("message")),
                        args.getJSONObject(0).getString("title"),
                        args.getJSONObject(0).getJSONArray("array"),
                        callbackContext
                );
            }
            return true;
        } else if (action.equals("prompt")) {
            // Prompt args are positional: message, title, label array, then default text.
            this.prompt(args.getString(0), args.getString(1), args.getJSONArray(2), args.getString(3), callbackContext);
            return true;
        } else if (action.equals("activityStart")) {
            this.activityStart(args.getString(0), args.getString(1));
        } else if (action.equals("activityStop")) {
            this.activityStop();
        } else if (action.equals("progressStart")) {
            this.progressStart(args.getString(0), args.getString(1));
        } else if (action.equals("progressValue")) {
            this.progressValue(args.getInt(0));
        } else if (action.equals("progressStop")) {
            this.progressStop();
        } else if (action.equals("webviewNotification")) {
            String type = args.getJSONObject(0).getString("type");
            String value = args.getJSONObject(0).getString("value");
            SELog.e(TAG, "webviewNotification: " + type + " " + value);

            BaseCordovaActivity mCtx = (BaseCordovaActivity) cordova.getActivity();
            JSONObject notification = new JSONObject();
            notification.put("type", type);
            notification.put("value", value);
            // The JSON text is escaped so it stays inside the single-quoted JavaScript literal;
            // for example, a value it's is sent as it\'s.
            String url = "NativeHandleForWeb('" + escapeJsSingleQuoted(notification.toString()) + "')";
            BaseCordovaActivity.sendJsToH5(url, true);
        } else {
            // Returning false for an unknown action lets Cordova report it as invalid.
            return false;
        }

        callbackContext.success();
        return true;
    }

    /**
     * 鸣笛
     *
     * @param count
     */
    public void beep(long count) {
        // Plays the default notification sound count times. Each play is polled every 100 ms for
        // at most 5000 ms, so a count of 3 can block for about 15 s. Nothing plays when no
        // ringtone is found, and a count of 0 or less skips the loop.
        final Uri ring = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        final Ringtone notification = RingtoneManager.getRingtone(cordova.getActivity().getBaseContext(), ring);
        if (notification != null) {
            for (long i = 0; i < count; ++i) {
                // 开始播放
                notification.play();
                long pausing = 5000;
                while (notification.isPlaying() && pausing > 0) {
                    // An interrupt is swallowed, and the wait goes on until the sound stops or the
                    // 5000 ms budget runs out.
                    pausing -= 100;
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ignored) {
                    }
                }
            }
        }
    }

    /**
     * 弹出对话框
     *
     * @param message
     * @param title
     * @param buttonLabel
     * @param callbackContext
     */
    public synchronized void alert(String message, String title, String buttonLabel, CallbackContext callbackContext) {
        // The dialog is built later on the UI thread, so this returns before anything is shown.
        Runnable runnable = new AlertRunnable(this, cordova, title, message, buttonLabel, callbackContext);
        this.cordova.getActivity().runOnUiThread(runnable);
    }

    /**
     * 弹出对话框
     *
     * @param showCancelBtn   是否显示取消按钮
     * @param message         弹框显示的消息
     * @param title           弹框的标题
     * @param buttonLabels    显示的按钮标签列表
     * @param callbackContext
     */
    public synchronized void confirm(boolean showCancelBtn, JSONArray message, String title, JSONArray buttonLabels, CallbackContext callbackContext) {
        Runnable runnable = new ConfirmRunnable(this, cordova, showCancelBtn, message, title, buttonLabels, callbackContext);
        this.cordova.getActivity().runOnUiThread(runnable);
    }

    /**
     * 弹出对话框
     *
     * @param message
     * @param title
     * @param buttonLabels
     * @param defaultText
     * @param callbackContext
     */
    public synchronized void prompt(String message, String title, JSONArray buttonLabels, String defaultText, CallbackContext callbackContext) {
        // The EditText is created here and shared through PromptRunnable with both prompt
        // listeners, which read its text.
        Runnable runnable = new PromptRunnable(this, cordova, title, message, new EditText(cordova.getActivity()), buttonLabels, defaultText, callbackContext);
        this.cordova.getActivity().runOnUiThread(runnable);
    }

    /**
     * 动画
     * */
    public synchronized void activityStart(String title, String message) {
        // Any tracked spinner is dismissed first; the new one is assigned by SpinnerRunnable once
        // the UI thread runs it.
        if (this.spinnerDialog != null) {
            this.spinnerDialog.dismiss();
            this.spinnerDialog = null;
        }
        Runnable runnable = new SpinnerRunnable(this, cordova, title, message);
        this.cordova.getActivity().runOnUiThread(runnable);
    }

    public synchronized void activityStop() {
        // Does nothing when no spinner is tracked.
        if (this.spinnerDialog != null) {
            this.spinnerDialog.dismiss();
            this.spinnerDialog = null;
        }
    }

    public synchronized void progressStart(String title, String message) {
        // Same replace-then-post pattern as activityStart, but for the progress dialog.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
        Runnable runnable = new ProgressRunnable(this, cordova, title, message);
        this.cordova.getActivity().runOnUiThread(runnable);
    }

    public synchronized void progressValue(int value) {
        // The value is on the 0 to 100 scale set by ProgressRunnable, and the call is ignored when
        // no progress dialog is tracked.
        if (this.progressDialog != null) {
            this.progressDialog.setProgress(value);
        }
    }

    public synchronized void progressStop() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
    }

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);

    }

    /**
     * 自定义弹出框对话框按钮
     *
     * @param buttonLabels
     * @param commonDialog
     */
    final void setDialogBtn(JSONArray buttonLabels, CommonDialog commonDialog) {
        // Maps one to three labels to the values passed to setButtonText, with -1 marking an
        // unused one. For 1 or 2 labels the values are 0 and 1, but for 3 labels they are 1, 2 and
        // 3, while labels and styles still fill indexes 0 to 2. Any other count leaves all three
        // at -1 and both arrays full of nulls.
        int bt1 = -1, bt2 = -1, bt3 = -1;
        String[] btLabels = new String[3];
        CommonDialog.DialogBtnTypeEnum[] btnArray = new CommonDialog.DialogBtnTypeEnum[3];
        switch (buttonLabels.length()) {
            case 1:
                bt1 = 0;
                genButtonStyle(bt1, buttonLabels, btLabels, btnArray);
                break;
            case 2:
                bt1 = 0;
                bt2 = 1;
                genButtonStyle(bt1, buttonLabels, btLabels, btnArray);
                genButtonStyle(bt2, buttonLabels, btLabels, btnArray);
                break;
            case 3:
                bt1 = 1;
                bt2 = 2;
                bt3 = 3;
                genButtonStyle(0, buttonLabels, btLabels, btnArray);
                genButtonStyle(1, buttonLabels, btLabels, btnArray);
                genButtonStyle(2, buttonLabels, btLabels, btnArray);
                break;
        }

        commonDialog.setButtonText(bt1, bt2, bt3);
        commonDialog.setTextBtn(btLabels);
        commonDialog.setButtonStyle(btnArray);
    }

    /**
     * Escapes backslash, single quote, CR, LF and U+2028/U+2029, which would otherwise end or
     * break a single-quoted JavaScript literal; other characters pass through. Example: a\b'c
     * becomes a\\b\'c.
     */
    private static String escapeJsSingleQuoted(String text) {
        StringBuilder sb = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Fills the given index with the trimmed label and the normal style, and a blank label becomes
     * the dialog_ok text. A label that cannot be read is logged, and both array entries at that
     * index stay null.
     */
    private void genButtonStyle(int index, JSONArray buttonLabels, String[] btLabels, CommonDialog.DialogBtnTypeEnum[] btnArray) {
        try {
            btLabels[index] = buttonLabels.getString(index).trim();
            btnArray[index] = CommonDialog.DialogBtnTypeEnum.NORMAL_STYLE;
            //传入空时，使用默认"确定"按钮
            if (null == btLabels[index] || TextUtils.isEmpty(btLabels[index].trim())) {
                btLabels[index] = cordova.getActivity().getResources().getString(R.string.dialog_ok);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
