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
import java.io.FileOutputStream;

import fenrevex.ebank.app.R;
import fenrevex.ebank.app.activity.BaseAccountLoginActivity;
import fenrevex.ebank.app.bean.Constant;
import fenrevex.ebank.app.bean.LoginListener;
import fenrevex.ebank.app.manager.FilePathManager;
import fenrevex.ebank.app.view.dialog.CommonDialog;
import fenrevex.ebank.base.network.FenrevexCallback;
import fenrevex.ebank.base.network.SEHttpUtils;
import fenrevex.ebank.base.network.URLManager;
import fenrevex.ebank.base.utils.SPUtil;
import fenrevex.ebank.base.utils.Switch;

/** Helpers the bank screens share: dialogs, login/logout jumps, small lookups. */
public class CommonUtils {
    private static long lastClickTime;

    public interface AlertCancelListener {
        void clickCancel();

        void clickOK();
    }

    public static String getResString(Context context, int resId) {
        return context.getString(resId);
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
        return "true".equals(SPUtil.get(context, fenrevex.ebank.app.bean.DataCache.accountNo + "_gestureOn", "false"));
    }

    /** A value of the H5 system constants (web/commonfiles/constants.json); "" when absent. */
    public static String getValueFromConstantsJson(Activity activity, String key) {
        try {
            String path = FilePathManager.getIntance(activity).getWebCommonFileConstantsTxt();
            byte[] b = java.nio.file.Files.readAllBytes(new File(path).toPath());
            return new JSONObject(new String(b, "UTF-8")).optString(key);
        } catch (Exception e) {
            return "";
        }
    }

    /** Saves a drawable as a PNG in the app's files, for share icons; returns its path. */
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

    public static void showDialog(Activity activity, String msg) {
        if (activity.isFinishing()) {
            return;
        }
        new CommonDialog(activity, activity.getString(R.string.prompt_dialog_title), msg, "确定", "",
                new CommonDialog.DialogBtnListenner() {
                    @Override
                    public void onBtnListenner(int btnId, AlertDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /** The session timed out: tell the user, then back to the login screen. */
    public static void showTimeOutDialog(final Activity activity, String msg) {
        if (activity.isFinishing()) {
            return;
        }
        new CommonDialog(activity, activity.getString(R.string.prompt_dialog_title), msg, "确定", "",
                new CommonDialog.DialogBtnListenner() {
                    @Override
                    public void onBtnListenner(int btnId, AlertDialog dialog) {
                        dialog.dismiss();
                        LoginUtil.destoryLoginUserInfo(activity);
                        jumpToLoginForResult(activity, "", Constant.REQUEST_ID_LOGINOUT, null, null);
                    }
                }).show();
    }

    /** Grey-release notice (the server's message); the app closes after it. */
    public static void showHuiDuDialog(final Activity activity, String msg) {
        if (activity.isFinishing()) {
            return;
        }
        new CommonDialog(activity, activity.getString(R.string.prompt_dialog_title), msg, "确定", "",
                new CommonDialog.DialogBtnListenner() {
                    @Override
                    public void onBtnListenner(int btnId, AlertDialog dialog) {
                        dialog.dismiss();
                        activity.finish();
                    }
                }).setCancelable(false).show();
    }

    /** Result of a blacklist release request: 2 refused (with the reason), 3 still under review. */
    public static void jumpToBlackListResult(final Activity activity, int result, String reason) {
        String msg = result == 2 ? "设备解冻申请未通过：" + reason : "设备解冻申请审核中，请耐心等待";
        new CommonDialog(activity, activity.getString(R.string.prompt_dialog_title), msg, "确定", "",
                new CommonDialog.DialogBtnListenner() {
                    @Override
                    public void onBtnListenner(int btnId, AlertDialog dialog) {
                        dialog.dismiss();
                        activity.finish();
                    }
                }).setCancelable(false).show();
    }

    /** Opens the account login screen for a result; the listener gets the login reply. */
    public static void jumpToLoginForResult(Activity activity, String from, int requestCode,
                                            LoginListener listener, Bundle extras) {
        if (listener != null) {
            BaseAccountLoginActivity.setLoginListener(listener);
        }
        Intent intent = new Intent(activity.getString(Switch.isSDK
                ? R.string.action_login_activity_sdk : R.string.action_login_activity));
        intent.setPackage(activity.getPackageName());
        intent.putExtra("from", from);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /** Asks, then signs off through /ebus_DBUserSignOff.do; the reply goes to callback. */
    public static void doLoginOut(final Activity activity, final FenrevexCallback callback,
                                  final AlertCancelListener listener) {
        new CommonDialog(activity, "", "确定要退出登录吗？", "取消", "确定",
                new CommonDialog.DialogBtnListenner() {
                    @Override
                    public void onBtnListenner(int btnId, AlertDialog dialog) {
                        dialog.dismiss();
                        if (btnId == CommonDialog.RIGHT_BTN) {
                            listener.clickOK();
                            SEHttpUtils.getInstance(activity).post(URLManager.getBaseUrl() + "/ebus_DBUserSignOff.do",
                                    Constant.REQUEST_ID_LOGINOUT, LoginUtil.getLoginOutInfo(activity), callback);
                        } else {
                            listener.clickCancel();
                        }
                    }
                }).show();
    }
}
