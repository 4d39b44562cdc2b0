package fenrevex.ebank.app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import fenrevex.ebank.app.R;
import fenrevex.ebank.app.activity.BaseAccountLoginActivity;
import fenrevex.ebank.app.activity.BlackListActivity;
import fenrevex.ebank.app.activity.GestureLoginActivity;
import fenrevex.ebank.app.bean.AppStatus;
import fenrevex.ebank.app.bean.Constant;
import fenrevex.ebank.app.bean.DataCache;
import fenrevex.ebank.app.bean.LoginListener;
import fenrevex.ebank.app.manager.FilePathManager;
import fenrevex.ebank.app.view.dialog.CommonDialog;
import fenrevex.ebank.base.network.FenrevexCallback;
import fenrevex.ebank.base.network.SEHttpUtils;
import fenrevex.ebank.base.network.URLManager;
import fenrevex.ebank.base.utils.SPUtil;
import fenrevex.ebank.base.utils.Switch;

/**
 * Helpers of the bank SDK's screens: its prompt dialogs, the black-list result screen and the
 * values of the constants file that comes with the web resources.
 */
public class CommonUtils {
    private static long lastClickTime;

    public interface AlertCancelListener {
        void clickCancel();

        void clickOK();
    }

    /** True for a second tap within half a second of the last one. */
    public static boolean preventRepeatClick() {
        long now = SystemClock.elapsedRealtime();
        boolean repeat = now - lastClickTime < 500;
        lastClickTime = now;
        return repeat;
    }

    public static int windowHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isGestureOn(Context context) {
        return "true".equals(SPUtil.get(context, DataCache.accountNo + "_gestureOn", "false"));
    }

    /** Saves a drawable as a PNG in the app's files, for the share icon; returns its path ("" on failure). */
    public static String initShareImageCacheUrl(Context context, int drawableId, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableId);
            if (bitmap == null) {
                return "";
            }
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            return "";
        }
        return file.getAbsolutePath();
    }

    /**
     * Opens the login screen of the current login channel for a result (the gesture login while the
     * gesture is on, else the account login); the listener gets the login answer.
     */
    public static void jumpToLoginForResult(Activity activity, String from, int requestCode,
                                            LoginListener listener, Bundle extras) {
        if (listener != null) {
            BaseAccountLoginActivity.setLoginListener(listener);
        }
        Intent intent = AppStatus.currentLoginChannel == AppStatus.LoginChannel.GESTURE
                ? new Intent(activity, GestureLoginActivity.class)
                : new Intent(activity.getString(Switch.isSDK
                ? R.string.action_login_activity_sdk : R.string.action_login_activity));
        intent.setPackage(activity.getPackageName());
        intent.putExtra("from", from);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /** Asks, then signs off through /ebus_DBUserSignOff.do; the answer goes to callback. */
    public static void doLoginOut(final Activity activity, final FenrevexCallback callback,
                                  final AlertCancelListener listener) {
        new CommonDialog(activity, "", "确定要退出登录吗？", "取消", "确定", (which, dialog) -> {
            dialog.dismiss();
            if (which == CommonDialog.RIGHT_BTN) {
                listener.clickOK();
                SEHttpUtils.getInstance(activity).post(URLManager.getBaseUrl() + "/ebus_DBUserSignOff.do",
                        Constant.REQUEST_ID_LOGINOUT, LoginUtil.getLoginOutInfo(activity), callback);
            } else {
                listener.clickCancel();
            }
        }).show();
    }

    /** Opens the black-list screen with the authorisation result (2 refused, 3 pending) and its reason. */
    public static void jumpToBlackListResult(Activity activity, int result, String reason) {
        Intent intent = new Intent(activity, BlackListActivity.class);
        intent.putExtra("blackListResult", result);
        intent.putExtra("blackListReason", reason);
        activity.startActivity(intent);
    }

    /** A prompt with one button that closes it. */
    public static void showDialog(Activity activity, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new CommonDialog(activity, activity.getString(R.string.prompt_dialog_title), message,
                activity.getString(R.string.ok), "", (which, dialog) -> dialog.dismiss()).show();
    }

    /** The session ran out: after the prompt the screen closes. */
    public static void showTimeOutDialog(Activity activity, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new CommonDialog(activity, activity.getString(R.string.prompt_dialog_title), message,
                activity.getString(R.string.ok), "", (which, dialog) -> {
                    dialog.dismiss();
                    activity.finish();
                }).setCancelable(false).show();
    }

    /** A notice of a staged ("grey") update: shown, and nothing more is done. */
    public static void showHuiDuDialog(Activity activity, String message) {
        showDialog(activity, message);
    }

    /**
     * A value of commonfiles/constants.json of the unpacked web resources; "" when the file or the
     * key is missing.
     */
    public static String getValueFromConstantsJson(Activity activity, String key) {
        try {
            File file = new File(FilePathManager.getIntance(activity).getWebCommonFileConstantsTxt());
            byte[] bytes = new byte[(int) file.length()];
            try (FileInputStream in = new FileInputStream(file)) {
                int read = 0;
                while (read < bytes.length) {
                    int n = in.read(bytes, read, bytes.length - read);
                    if (n < 0) {
                        break;
                    }
                    read += n;
                }
            }
            return new JSONObject(new String(bytes, "UTF-8")).optString(key, "");
        } catch (Exception e) {
            return "";
        }
    }

    public static String getResString(Context context, int resId) {
        return context.getResources().getString(resId);
    }
}
