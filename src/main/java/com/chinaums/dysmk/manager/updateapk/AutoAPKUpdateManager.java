/*
 * Checks whether a newer build of the running app is published in the client update list from
 * DynamicResourceManager, offers it to the user, downloads it and installs it only when the
 * package's signing certificates match the installed app's. Control runs autoUpdate, then
 * checkVersionUpdate, then upgrade on the UI thread, then checkPermission or directly downloadAPK,
 * and finally hintAndInstallAPK. State is shared through instance fields that later steps read:
 * versionName, clientUpdateConfig and apkUrl. The static isDownloadAPK flag is shared by all
 * instances. The host Activity must forward onRequestPermissionsResult and onActivityResult, and
 * it learns each outcome through IAutoAPKUpdateCallback.
 */
package com.chinaums.dysmk.manager.updateapk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.chinaums.dysmk.callback.VersionUpgradeCallBack;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.manager.DataManager;
import com.chinaums.dysmk.utils.CommonUtils;
import com.chinaums.dysmk.utils.DeviceUtils;
import com.chinaums.dysmk.utils.DialogUtil;
import com.chinaums.dysmk.utils.FileUtil;
import com.chinaums.dysmk.utils.LogUtils;
import com.chinaums.dysmk.utils.ToastUtils;
import com.chinaums.opensdk.download.model.ClientUpdateListPack;
import com.chinaums.opensdk.download.model.Resource;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.opensdk.download.process.ResourceManagerListener;
import com.chinaums.opensdk.util.UmsStringUtils;
import com.chinaums.sddysmk.R;
import com.chinaums.smartcity.commonlib.business.downloadfile.DownloadFileManager;
import com.chinaums.smartcity.commonlib.business.downloadfile.DownloadListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class AutoAPKUpdateManager {
    /**
     * Log prefix built from the runtime class, so a subclass logs under its own name.
     */
    String CLASS_TAG = getClass().getSimpleName() + " ";

    /**
     * Single-space sentinel meaning no version has been ignored; it is compared with equals and is
     * also what gets persisted to clear the stored value.
     */
    final private static String DEFAULT_LAST_IGNORE_APK_VERSION = " ";
    /**
     * In-memory copy of the persisted ignored version, loaded lazily by upgrade while it still
     * holds the sentinel.
     */
    private String lastIgnoreVersion;
    /**
     * When true, an optional update whose version equals the ignored one is skipped silently; when
     * false, upgrade clears the persisted ignored version.
     */
    private Boolean bCheckIgnoreAPKVersion;
    /**
     * Passed unchanged to the optional update dialog.
     */
    private Boolean bCanSetIgnoreAPKVersion;

    /**
     * Request code that onActivityResult matches after the system settings screen returns.
     */
    private static final int REQUEST_SETTING_ACTIVITY = 10011; //打开setting activity

    private static final int AUTO_UPDATE_REQUEST_PERMISSIONS_NEED = 1001;


    /**
     * Checked one by one against the granted state; any not granted counts as lacking.
     */
    private static final String[] AUTO_UPDATE_PERMISSIONS_NEED = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * Replaced on every downloadAPK call; cancelDownload acts on the latest one.
     */
    DownloadFileManager downloadFileManager = null;

    /*********************
     * 检查升级
     ***********************/
    Handler handler;
    /**
     * Set in onUpdated and read later by upgrade and the dialog callbacks, so it must be filled
     * before upgrade runs.
     */
    ClientUpdateListPack.ClientUpdateRange clientUpdateConfig;

    Activity context;

    /**
     * May be null; every post method checks it before forwarding.
     */
    IAutoAPKUpdateCallback autoAPKUpdateCallback = null;

    public AutoAPKUpdateManager(Activity context, IAutoAPKUpdateCallback autoAPKUpdateCallback) {

        // With a null activity the method returns before storing anything, including the callback.
        if (null == context)
            return;

        this.context = context;

        this.autoAPKUpdateCallback = autoAPKUpdateCallback;

        // Defaults: honour the ignored version, allow ignoring, and keep the sentinel so the first
        // optional prompt loads the stored value.
        this.bCheckIgnoreAPKVersion = true;
        this.bCanSetIgnoreAPKVersion = true;
        this.lastIgnoreVersion = DEFAULT_LAST_IGNORE_APK_VERSION;
    }

    public void setbCheckIgnoreAPKVersion(Boolean bCheckIgnoreAPKVersion) {
        this.bCheckIgnoreAPKVersion = bCheckIgnoreAPKVersion;
    }

    public void setbCanSetIgnoreAPKVersion(Boolean bCanSetIgnoreAPKVersion) {
        this.bCanSetIgnoreAPKVersion = bCanSetIgnoreAPKVersion;
    }

    public void postUpdateListBeginMsg() {
        if (null != autoAPKUpdateCallback) {
            autoAPKUpdateCallback.updateUpdateListBegin();
        }
    }

    public void postUpdateCancelMsg() {
        if (null != autoAPKUpdateCallback) {
            autoAPKUpdateCallback.updateCancel();
        }
    }

    public void postUpdateNoNeedMsg() {
        if (null != autoAPKUpdateCallback) {
            autoAPKUpdateCallback.updateNoNeeded();
        }
    }

    public void postUpdateFinished() {
        if (null != autoAPKUpdateCallback) {
            autoAPKUpdateCallback.updateFinished();
        }
    }


    /**
     * Static, so one download in progress blocks checks from every instance. It is set when the
     * download reports its start and cleared on finish, error or cancelDownload.
     */
    static boolean isDownloadAPK = false;

    //检查APK是否是最新版本
    public void autoUpdate() {

        // A second check during a download only shows a hint whose action does nothing.
        if (isDownloadAPK) {
            Common.showHintDialogNoTitle(context, "正在下载最新版安装包，请稍后重试", () -> {
            });

            return;
        }


        LogUtils.i(LogUtils.getClassAndMethodLog(CLASS_TAG));
        checkVersionUpdate();

    }

    /**
     * The incoming arrays are not read. Permissions are re-checked directly, a toast is shown if
     * any is missing, and the version check runs either way.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        List<String> lackedPermission = new ArrayList();
        for (String permission : AUTO_UPDATE_PERMISSIONS_NEED) {
            if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                lackedPermission.add(permission);
        }

        boolean hasNoPermission = (lackedPermission.size() > 0);
        this.requestPermissionResult(hasNoPermission);

        checkVersionUpdate();

    }

    /**
     * Ends in one of three ways: cancel (no list, no max entry, error or exception), no-need
     * (current version not older than max), or the upgrade prompt.
     */
    private void checkVersionUpdate() {

        if (null == handler) {
            // Created once on the main looper. Its queue is cleared before a prompt is shown.
            handler = new Handler(context.getMainLooper());
        }
        // Version names are compared part by part as numbers, so "1.10" sorts after "1.9".
        versionName = DeviceUtils.getVersionName(context);
        try {
            postUpdateListBeginMsg();
            // Exceptions thrown synchronously by the request still end with a cancel message.
            DynamicResourceManager.getInstance().updateClientUpdateList(new ResourceManagerListener() {

                @Override
                public void onProgress(Resource resource, String strMsg, int nProgress) {

                }

                @Override
                public void onUpdated(Resource resource) {
                    try {
                        if (null != autoAPKUpdateCallback) {
                            // The list arrived, so updateUpdateListReturn is sent before any
                            // decision is made.
                            autoAPKUpdateCallback.updateUpdateListReturn();
                        }
                        clientUpdateConfig = DynamicResourceManager.getInstance().getClientUpdateList();
                        if (clientUpdateConfig == null || clientUpdateConfig.getMax() == null) {
                            postUpdateCancelMsg();
                            return;
                        }

                        // Example: current "3.2" against max "3.2.1" compares the third parts as 0
                        // and 1, giving a negative result, so the prompt is shown.
                        if (compareVersion(versionName, clientUpdateConfig.getMax().getClientVersion()) < 0) {
                            handler.removeCallbacksAndMessages(null);
                            LogUtils.i(LogUtils.getClassAndMethodLog(CLASS_TAG) + "the new APK version is:  " + clientUpdateConfig.getMax().getClientVersion());
                            LogUtils.i(LogUtils.getClassAndMethodLog(CLASS_TAG) + "the currnet APK version is: " + versionName);
                            // The listener thread is not guaranteed to be the UI thread, and
                            // dialogs must be shown on it.
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    upgrade();
                                }
                            });
                        } else {
                            LogUtils.i(LogUtils.getClassAndMethodLog(CLASS_TAG) + "the current APK version " + versionName + " is the most new");
                            postUpdateNoNeedMsg();
                        }
                    } catch (Exception e) {
                        LogUtils.e("", e);
                        postUpdateCancelMsg();
                    }
                }

                @Override
                public void onError(Resource resource, final boolean cancelled, String message, final Exception e) {
                    postUpdateCancelMsg();
                }
            });
        } catch (Exception e) {
            postUpdateCancelMsg();
        }

    }

    /***
     * 权限检测
     */
    private void verifyPermissions() {

        List<String> lackedPermission = new ArrayList();
        for (String permission : AUTO_UPDATE_PERMISSIONS_NEED) {
            if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                lackedPermission.add(permission);
        }

        if (lackedPermission.size() > 0) {
            String[] permissionStrings = new String[lackedPermission.size()];
            ActivityCompat.requestPermissions(context, lackedPermission.toArray(permissionStrings),
                    AUTO_UPDATE_REQUEST_PERMISSIONS_NEED);
        } else {
            checkVersionUpdate();
        }
    }


    /**
     * 描述：升级弹窗
     **/

    String versionName;

    /**
     * Builds the message from the found-version text, the max version and, when present, a
     * separator plus the description. The prompt is optional when no min exists or the current
     * version is at least min; otherwise it is forced.
     */
    final void upgrade() {
        String info = context.getResources().getString(R.string.findNewVersion) + context.getResources().getString(R.string.label_version) + clientUpdateConfig.getMax().getClientVersion() + "\n";
        if (UmsStringUtils.hasValue(clientUpdateConfig.getMax().getDescription())) {
            info = info + context.getResources().getString(R.string.updateContent);
            info = info + ("--------\n" + clientUpdateConfig.getMax().getDescription());
        }
        // Example: current "2.0", min "2.1" makes the comparison negative, so the update is forced.
        if ((clientUpdateConfig.getMin() == null) || (compareVersion(versionName, clientUpdateConfig.getMin().getClientVersion()) >= 0)) {

            LogUtils.i(LogUtils.getClassAndMethodLog(CLASS_TAG) + "the new APK version " + clientUpdateConfig.getMax().getClientVersion() + " can be ignored by user");

            if (bCheckIgnoreAPKVersion) {
                // 第一次check
                if (lastIgnoreVersion.equals(DEFAULT_LAST_IGNORE_APK_VERSION)) {
                    lastIgnoreVersion = DataManager.getLastIgnoreApkVersion();
                }

                // Only an exact string match with the current max skips the prompt. Example:
                // ignored "2.3" with max "2.4" shows the dialog again.
                if (!lastIgnoreVersion.equals(DEFAULT_LAST_IGNORE_APK_VERSION) &&
                        lastIgnoreVersion.equals(clientUpdateConfig.getMax().getClientVersion())) {
                    LogUtils.i(LogUtils.getClassAndMethodLog(CLASS_TAG) + "the new APK version " + clientUpdateConfig.getMax().getClientVersion() + " is auto ignored");
                    postUpdateCancelMsg();
                    return;
                }
            } else {
                LogUtils.i(LogUtils.getClassAndMethodLog(CLASS_TAG) + "reset ignore APK version empty ");
                // Only storage is reset; lastIgnoreVersion in memory keeps its value.
                DataManager.setLastIgnoreApkVersion(DEFAULT_LAST_IGNORE_APK_VERSION);
            }

            DialogUtil.showVersionUpdateDialog(context, info,
                    context.getResources().getString(R.string.upGrade),
                    context.getResources().getString(fenrevex.ebank.app.R.string.cancel),
                    false, bCanSetIgnoreAPKVersion,
                    new VersionUpgradeCallBack() {
                        @Override
                        public void onIgnoreCurrentVersion() {

                            LogUtils.i(CLASS_TAG + "showVersionUpdateDialog().onIgnoreCurrentVersion() click");
                            LogUtils.i(LogUtils.getClassAndMethodLog(CLASS_TAG) + "ignore APK version: " + clientUpdateConfig.getMax().getClientVersion());
                            // Memory and storage are both updated, so a later check on this
                            // instance skips without reloading.
                            lastIgnoreVersion = clientUpdateConfig.getMax().getClientVersion();
                            DataManager.setLastIgnoreApkVersion(clientUpdateConfig.getMax().getClientVersion());
                            postUpdateCancelMsg();
                        }

                        @Override
                        public void onConfirm() {

                            LogUtils.i(CLASS_TAG + "showVersionUpdateDialog().onConfirm() click");
                            // Stored in a field because checkPermission and onActivityResult
                            // download from it later.
                            apkUrl = clientUpdateConfig.getMax().getDownloadUrl();
                            checkPermission();

                        }

                        @Override
                        public void onCancel() {
                            LogUtils.i(CLASS_TAG + "showVersionUpdateDialog().cancel() click");
                            postUpdateCancelMsg();
                        }
                    });
        } else {
            LogUtils.i(LogUtils.getClassAndMethodLog(CLASS_TAG) + "the new APK version " + clientUpdateConfig.getMax().getClientVersion() + " is forced to updated");
            DialogUtil.showSingleButtonNoTitleDialog(context, info, context.getResources().getString(R.string.upGrade),
                    false, () -> {
                        // A forced update downloads straight away, without the ignore logic or the
                        // notification check.
                        downloadAPK(clientUpdateConfig.getMax().getDownloadUrl());
                    });
        }
    }

    /****************
     * 下载升级的消息
     ***************/
    private String apkUrl;

    /**
     * If notifications are off, the user may open system settings, and the download starts when
     * onActivityResult sees the request code. Declining downloads at once, so the download happens
     * in both cases.
     */
    void checkPermission(){

        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            Common.showHintDialogNoTitle(context, "显示更新进度需要通知栏权限，是否去设置？", () -> {

                context.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), REQUEST_SETTING_ACTIVITY);
            }, () -> {

                downloadAPK(apkUrl);

            });

            return;
        }

        downloadAPK(apkUrl);

    }

    /**
     * An empty URL stops here with a toast and posts no callback message.
     */
    void downloadAPK(String apkUrl) {
        if (TextUtils.isEmpty(apkUrl)) {
            CommonUtils.showToastShort(context, "更新APK地址路径为空");
            return;
        }

        CommonUtils.showToastShort(context, "开始下载最新版本安装包");
        // Takes the text after the last slash. Example: ".../pkg/new.apk" gives "new.apk"; a URL
        // with no slash gives the whole URL, because lastIndexOf returns -1 and adding 1 gives
        // index 0.
        String fileNameStr = apkUrl.substring(apkUrl.lastIndexOf("/")+1,apkUrl.length());
        String dowloadDir = FileUtil.getTmpDir();
        File dirFile = new File(dowloadDir);
        // The temp directory is created if it is missing, before the path is given to the
        // downloader.
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        String fileDir = dowloadDir + File.separator + fileNameStr;

        downloadFileManager = new DownloadFileManager(apkUrl, fileDir, context, new DownloadListener() {
            @Override
            public void downloadBegin() {
                isDownloadAPK = true;
            }

            @Override
            public void downloadUpdate(int progress) {

            }

            @Override
            public void downloadFinish(final File file) {
                isDownloadAPK = false;
                postUpdateFinished();
                if (!context.isFinishing()) {
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hintAndInstallAPK(file);

                        }
                    });
                }
            }

            @Override
            public void downloadError(final Exception e) {
                if (!context.isFinishing()) {
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CommonUtils.showToastShort(context, e.getMessage());
                        }
                    });
                }
                postUpdateCancelMsg();
                isDownloadAPK = false;
            }
        });
        downloadFileManager.setSmallIcon(com.chinaums.pppay.R.drawable.app_icon);
        downloadFileManager.startDownload();
    }

    /**
     * Does nothing if no download was ever started. It posts no callback message.
     */
    public void cancelDownload () {
        if (downloadFileManager != null) {
            isDownloadAPK = false;
            downloadFileManager.cancelDownload();
        }
    }

    void hintAndInstallAPK(final File file) {
        Common.showHintDialogNoTitle(context, "最新版本安装包下载完成，是否去安装？", () -> {
            // Installation is refused unless the downloaded package has the same signer set as the
            // running app.
            if (!hasSameSignatureAsApp(file)) {
                CommonUtils.showToastShort(context, "安装包校验失败");
                return;
            }
            CommonUtils.installAPK(file,context);
        });

    }

    /**
     * Reads the signers of the archive and of the installed package and compares them as sets, so
     * order and duplicates do not matter. A missing or empty signer list, or any exception, gives
     * false.
     */
    private boolean hasSameSignatureAsApp(File file) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo appInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                    || appInfo == null || appInfo.signatures == null || appInfo.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archiveInfo.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(appInfo.signatures)));
        } catch (Exception e) {
            LogUtils.e("", e);
            return false;
        }
    }

    /*************公用部分************/

    private void requestPermissionResult(boolean hasNoPermission) {
        if (hasNoPermission) {
            ToastUtils.show(context, "您有权限未打开，可能会影响您的app正常使用！");
        }
    }

    /**
     * Compares dot-separated parts left to right, treating missing parts as "0", so "1" equals
     * "1.0". Parts that do not parse as Long, such as an empty part, are compared as strings
     * instead.
     */
    private static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i].trim() : "0";
            String q = i < y.length ? y[i].trim() : "0";
            int c;
            try {
                c = Long.valueOf(p).compareTo(Long.valueOf(q));
            } catch (NumberFormatException e) {
                c = p.compareTo(q);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * The result code is ignored, so the download starts whether or not notifications were
     * enabled.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SETTING_ACTIVITY) {
             downloadAPK(apkUrl);
        }
    }

    /**
     * A check sends updateUpdateListBegin, then updateUpdateListReturn once the list arrives, then
     * cancel, no-need, or, after a download, finished.
     */
    public interface IAutoAPKUpdateCallback {
        void updateUpdateListBegin();

        void updateUpdateListReturn();

        void updateCancel();

        void updateNoNeeded();

        void updateFinished();
    }
}
