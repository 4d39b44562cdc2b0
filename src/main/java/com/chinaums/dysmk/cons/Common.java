/*
 * Static helpers used across the app. The only state is three public fields and the preferences
 * entry that holds the risk client id. The input checks are regular-expression matches that reject
 * null, and the formatters accept null, returning an empty string or the input unchanged. The jump
 * methods register the pending view command before they open the login or real-name screen. The
 * dialogs wrap AlertDialog and skip null callbacks.
 */
package com.chinaums.dysmk.cons;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.InputType;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.chinaums.dysmk.activity.login.LoginActivity;
import com.chinaums.dysmk.activity.mine.RealNameCertificationActivity;
import com.chinaums.dysmk.callback.HandleDialogData;
import com.chinaums.dysmk.callback.HandleInputDialogData;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.model.dbmodel.HistoryMessage;
import com.chinaums.dysmk.viewcommand.ViewCommandManager;
import com.eldero.android.weexlib.ElderoWeex;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * App-wide helpers: formats and checks of user input, amounts, common dialogs and the jumps to the
 * login and real-name screens.
 */
public class Common {
    /**
     * Back-end environment: "PROD", "UAT" or "TEST" (OpenConst.Environment).
     */
    public static String currentEnvironment = "PROD";
    public static String mDeviceId = "";
    public static boolean isPadVersion = false;

    /**
     * Returned by getBcsOpenAppID.
     */
    private static final String BCS_OPEN_APP_ID = "DYSMK";
    /**
     * Key in the "risk" preferences under which getRiskClientId keeps its id.
     */
    private static final String KEY_RISK_CLIENT_ID = "risk_client_id";

    /**
     * A string of only whitespace counts as empty too.
     */
    public static boolean isNullOrEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * The stored messages that belong to the logged-in user (or to no user in particular).
     */
    public static List<HistoryMessage> currentUserMessages(List<HistoryMessage> messages) {
        // Messages with a blank user id are kept for every user; any other id must equal the
        // current user name exactly.
        List<HistoryMessage> list = new ArrayList<>();
        String userId = UserInfoManager.getInstance().getUserName();
        for (HistoryMessage msg : messages) {
            if (isNullOrEmpty(msg.getUserId()) || msg.getUserId().equals(userId)) {
                list.add(msg);
            }
        }
        return list;
    }

    public static boolean isEmptyList(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNetConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // False when there is no connectivity service or no active network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * type 1: fen to yuan with two decimals ("150" gives "1.50"); type 0: yuan to fen ("1.5" gives
     * "150"). A blank or unreadable amount gives "0.00" / "0".
     */
    public static String moneyTran(String amount, int type) {
        BigDecimal value;
        try {
            // A null amount throws on trim and, like unreadable text, is treated as zero.
            value = new BigDecimal(amount.trim());
        } catch (Exception e) {
            value = BigDecimal.ZERO;
        }
        // Any type other than 1 converts yuan to fen; both directions round half up, so "1.005"
        // with type 0 becomes 100.5 and then "101".
        if (type == 1) {
            return value.movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        }
        return value.movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static boolean isMoney(String s) {
        // The pattern allows no leading zeros and at most two decimals, and the sign check rejects
        // zero: "0.00" matches the pattern but fails, "01" and "1.234" fail the pattern.
        return s != null && Pattern.matches("^(0|[1-9]\\d*)(\\.\\d{1,2})?$", s) && new BigDecimal(s).signum() > 0;
    }

    public static boolean isPhoneNum(String s) {
        // Eleven digits starting with 1; only the shape is checked.
        return s != null && Pattern.matches("^1\\d{10}$", s);
    }

    public static boolean isSmsCode(String s) {
        return s != null && Pattern.matches("^\\d{6}$", s);
    }

    public static boolean isIdCardNumLength(String s) {
        // Checks only the shape (15 digits, or 17 digits plus a digit or X/x), not the check
        // character.
        return s != null && Pattern.matches("^(\\d{15}|\\d{17}[\\dXx])$", s);
    }

    public static boolean isChineseName(String s) {
        // 2 to 20 characters, each a common CJK ideograph or the middle dot used in transliterated
        // names.
        return s != null && Pattern.matches("^[\\u4e00-\\u9fa5·]{2,20}$", s);
    }

    /**
     * Login password: 8 to 20 characters holding both letters and digits.
     */
    public static boolean checkLoginPassword(String s) {
        // The two lookaheads require a digit and a letter; the class allows printable ASCII
        // without space, so "abcdefgh" and "abc def12" both fail.
        return s != null && Pattern.matches("^(?=.*\\d)(?=.*[A-Za-z])[\\x21-\\x7e]{8,20}$", s);
    }

    /**
     * "13812345678" gives "138****5678".
     */
    public static String changePhoneNumber(String phone) {
        // Strings shorter than 11 come back unchanged, null included.
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        // Exactly four stars replace whatever lies between the first three and last four
        // characters, so a 12-character input shrinks to 11.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Bank card number grouped by four: "6222 0200 1234 5678".
     */
    public static String formatBankCardNO(String cardNo) {
        if (cardNo == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Existing spaces are removed first, so an already grouped number comes out the same; 19
        // digits become groups of 4, 4, 4, 4 and 3.
        String s = cardNo.replace(" ", "");
        for (int i = 0; i < s.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                sb.append(' ');
            }
            sb.append(s.charAt(i));
        }
        return sb.toString();
    }

    /**
     * Certificate number masked to its first and last characters: "3****************X".
     */
    public static String formatCardNo(String certNo) {
        // Null gives an empty string and a single character comes back unmasked.
        if (certNo == null || certNo.length() < 2) {
            return certNo == null ? "" : certNo;
        }
        StringBuilder sb = new StringBuilder().append(certNo.charAt(0));
        // Length is kept: one star per middle character.
        for (int i = 1; i < certNo.length() - 1; i++) {
            sb.append('*');
        }
        return sb.append(certNo.charAt(certNo.length() - 1)).toString();
    }

    public static String formatCertNoWithoutBlank(String s) {
        return s == null ? "" : s.replace(" ", "");
    }

    /**
     * Order states: 0 待支付, 1 支付中, 2 支付成功, 3 支付失败, 4 退款中, 5 已退款, 6 退款失败.
     */
    public static String getOrderState(String status) {
        // Null is mapped to a string no case matches, so it gives "未知状态".
        switch (status == null ? "" : status) {
            case "0": return "待支付";
            case "1": return "支付中";
            case "2": return "支付成功";
            case "3": return "支付失败";
            case "4": return "退款中";
            case "5": return "已退款";
            case "6": return "退款失败";
            default: return "未知状态";
        }
    }

    public static int getPaymentStateColor(Context context, String status) {
        // Statuses 2 and 5 share one colour, 3 and 6 a second, and every other value, null
        // included, a third.
        switch (status == null ? "" : status) {
            case "2":
            case "5":
                return Color.parseColor("#2E7D32");
            case "3":
            case "6":
                return Color.parseColor("#D32F2F");
            default:
                return Color.parseColor("#EF6C00");
        }
    }

    public static String getBcsOpenAppID() {
        return BCS_OPEN_APP_ID;
    }

    /**
     * The back-end marker sent with open-platform requests; production sends none.
     */
    public static String getOpenBackendEnvironment(String environment) {
        // Any other value, null included, is returned as it is.
        return "PROD".equals(environment) ? "" : environment;
    }

    /**
     * An id made once per installation and kept in the preferences.
     */
    public static String getRiskClientId() {
        Context context = com.chinaums.dysmk.app.MyApplication.getAppContext();
        SharedPreferences sp = context.getSharedPreferences("risk", Context.MODE_PRIVATE);
        String id = sp.getString(KEY_RISK_CLIENT_ID, null);
        // The first call makes a 32-character hex UUID without dashes and stores it; later calls
        // return the stored one. It needs MyApplication to have been created.
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            // apply writes asynchronously, but the in-memory preferences already hold the id for
            // the next read.
            sp.edit().putString(KEY_RISK_CLIENT_ID, id).apply();
        }
        return id;
    }

    /**
     * The result Intent handed back to an H5 caller: "result" holds {"errCode","errInfo"}.
     */
    public static Intent createResponse(String errCode, String errInfo) {
        Intent intent = new Intent();
        com.google.gson.JsonObject result = new com.google.gson.JsonObject();
        result.addProperty("errCode", errCode);
        result.addProperty("errInfo", errInfo);
        // The result is a JSON string, not an object: {"errCode":...,"errInfo":...}.
        intent.putExtra("result", result.toString());
        return intent;
    }

    public static void jumpLogin(Context context) {
        // A request code of -1 means no result is expected.
        jumpLogin(context, null, -1);
    }

    public static void jumpLogin(Context context, String commandId) {
        jumpLogin(context, commandId, -1);
    }

    /**
     * Opens the login through the app-wide login entry (ElderoWeex, as BaseActivity and
     * LoginHelper do); a caller outside an activity gets the login page in a new task. The pending
     * view command (commandId) is replayed by its screen once the login is done.
     */
    public static void jumpLogin(Context context, String commandId, int requestCode) {
        // Registered before any navigation, whichever branch starts the login.
        ViewCommandManager.getInstance().activateAfterLogin(commandId);
        if (context instanceof Activity) {
            // Only an Activity can receive a result, so a request code is used only in this
            // branch.
            if (requestCode >= 0) {
                ElderoWeex.intnetLoginForResult((Activity) context, requestCode);
            } else {
                ElderoWeex.intnetLogin((Activity) context);
            }
        } else {
            // A caller that is not an Activity goes straight to LoginActivity through jump, which
            // adds the new-task flag.
            jump(context, LoginActivity.class, commandId, requestCode);
        }
    }

    public static void jumpCertification(Context context) {
        jumpCertification(context, null, -1);
    }

    public static void jumpCertification(Context context, String commandId) {
        jumpCertification(context, commandId, -1);
    }

    public static void jumpCertification(Context context, String commandId, int requestCode) {
        jump(context, RealNameCertificationActivity.class, commandId, requestCode);
    }

    private static void jump(Context context, Class<? extends Activity> target, String commandId, int requestCode) {
        Intent intent = new Intent(context, target);
        intent.putExtra("commandId", commandId);
        // A request code is honoured only from an Activity; from any other context it is ignored
        // and a plain start follows.
        if (context instanceof Activity && requestCode >= 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            if (!(context instanceof Activity)) {
                // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that
                // is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    public static void showHintDialog(Context context, String title, String content, HandleDialogData ok) {
        showHintDialog(context, title, content, "确定", "取消", android.view.Gravity.CENTER, ok, null);
    }

    public static void showHintDialog(Context context, String title, String content, String okText,
                                      String cancelText, int gravity, HandleDialogData ok, HandleDialogData cancel) {
        // Not cancelable, so only the buttons close the dialog; a null callback just closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(content).setCancelable(false)
                .setPositiveButton(okText, (d, w) -> {
                    if (ok != null) ok.handle();
                })
                .setNegativeButton(cancelText, (d, w) -> {
                    if (cancel != null) cancel.handle();
                });
        // A null title leaves the dialog without a title bar.
        if (title != null) {
            builder.setTitle(title);
        }
        builder.show();
    }

    public static void showHintDialogNoTitle(Context context, String content, HandleDialogData ok) {
        showHintDialog(context, null, content, ok);
    }

    public static void showHintDialogNoTitle(Context context, String content, HandleDialogData ok,
                                             HandleDialogData cancel) {
        showHintDialog(context, null, content, "确定", "取消", android.view.Gravity.CENTER, ok, cancel);
    }

    /**
     * Whether the user's virtual account is real-name certified (identify state "11").
     */
    public static boolean checkVAActive() {
        return UserInfoManager.getInstance().checkPermission("2");
    }

    /**
     * The icon of an order in the order list: paid or in progress (status 0-3), or closed (4-6).
     */
    public static int getDrawable(com.chinaums.dysmk.net.dyaction.other.OrderQueryListAction.Response.DataBean item) {
        String status = item.getStatus();
        if ("4".equals(status) || "5".equals(status) || "6".equals(status)) {
            return com.chinaums.sddysmk.R.drawable.icon_order_closed;
        }
        // Statuses 4 to 6 get the closed icon; every other value, including null or unknown ones,
        // gets the paid icon.
        return com.chinaums.sddysmk.R.drawable.icon_order_paid;
    }

    public static void showSingleBtnDialog(Context context, String title, String content, String btnText,
                                           boolean cancelable, HandleDialogData ok) {
        // Whether back or an outside tap may close the dialog is up to the caller.
        new AlertDialog.Builder(context).setTitle(title).setMessage(content).setCancelable(cancelable)
                .setPositiveButton(btnText, (d, w) -> {
                    if (ok != null) ok.handle();
                }).show();
    }

    /**
     * A dialog with one password field; the text is handed to onResult on confirm.
     */
    public static void showInputDialog(Context context, String title, String hint, String okText,
                                       HandleInputDialogData onResult) {
        EditText editText = new EditText(context);
        // The typed text is masked as a password.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        editText.setHint(hint);
        new AlertDialog.Builder(context).setTitle(title).setView(editText)
                .setPositiveButton(okText, (d, w) -> onResult.handle(editText.getText().toString()))
                .setNegativeButton("取消", null).show();
        // Called after show so the field is in a visible window when the delayed focus and
        // keyboard request run.
        showInputWithDelay(context, editText);
    }

    public static void showInputPayPwdDialog(Context context, String title, String userName, String okText,
                                             HandleInputDialogData onResult) {
        // The user name is shown as the field's hint.
        showInputDialog(context, title, userName, okText, onResult);
    }

    /**
     * Focuses the field and opens the soft keyboard after the layout settles.
     */
    public static void showInputWithDelay(Context context, EditText editText) {
        // The 300 ms delay gives the window time to lay out; showing the keyboard earlier may have
        // no effect.
        editText.postDelayed(() -> {
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 300);
    }

    /**
     * Lets the activity's root view fill its parent.
     */
    public static void matchRootViewToParent(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Only the first child of the content view is changed; without a child or its layout
        // params nothing happens.
        if (content != null && content.getChildCount() > 0) {
            ViewGroup.LayoutParams lp = content.getChildAt(0).getLayoutParams();
            if (lp != null) {
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                content.getChildAt(0).setLayoutParams(lp);
            }
        }
    }
}
