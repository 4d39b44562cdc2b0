/*
 * Checks for a newer app version and runs one of two update flows, chosen by the constructor. The
 * Activity-plus-Handler form pairs with checkVersionUpdate(): it shows an optional or forced
 * update dialog, downloads the APK on its own thread under a progress dialog, launches the
 * installer and exits the app. The Context form pairs with checkVersionUpdate(DownloadManager): it
 * hands the download to the system DownloadManager, stores the download id in the default shared
 * preferences and registers receiver for completion. In that flow, a finished download, a failed
 * one, no update and any error all send the "download.result" broadcast. Each constructor sets
 * only its own context, so each flow needs its matching constructor.
 */
package com.chinaums.pppay.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.chinaums.pppay.R;
import com.chinaums.pppay.WelcomeActivity;
import com.chinaums.pppay.app.AppManager2;
import com.chinaums.pppay.app.NetManager;
import com.chinaums.pppay.net.AbstractNetCallback;
import com.chinaums.pppay.net.action.CheckVersionUpdateAction;
import com.chinaums.pppay.net.base.BaseResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class UpdateManager {

    private Context mPayContext;
    private Activity mContext;
    private Handler mHandler;

    private ProgressDialog downloadDialog;
    private DownloadThread downloadThread;

    private static final String DL_ID = "downloadId";
    private SharedPreferences prefs;

    private DownloadManager mDownloadManager;

    /**
     * Registered in downloadBySys and unregistered by queryDownloadStatus once the download is
     * successful or failed; it relies on prefs and mDownloadManager having been set before
     * registration.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            queryDownloadStatus();
        }
    };

    // 用来存储APK的路径
    private static final String TMP_PATH =
            Environment.getExternalStorageDirectory().getPath() + "/pppay/tmp/";

    /**
     * Sets only mPayContext, the context the system-download flow and sendBroadcast use.
     */
    public UpdateManager(Context context) {
        mPayContext = context;
    }

    /**
     * Sets the Activity and Handler that the dialog-driven flow needs.
     */
    public UpdateManager(Activity context, Handler handler) {
        mContext = context;
        mHandler = handler;
    }

    /**
     * 检查更新操作
     */
    public void checkVersionUpdate() {
        // Sent with mContext, so this flow needs the Activity constructor; status "0" means no
        // update, and errors and timeouts are ignored.
        CheckVersionUpdateAction.Request request = new CheckVersionUpdateAction.Request();
        NetManager.request(mContext,
                request, NetManager.TIMEOUT.SLOW,
                CheckVersionUpdateAction.Response.class, false,
                new AbstractNetCallback() {
                    @Override
                    public void onSuccess(Context context, BaseResponse response) {
                        CheckVersionUpdateAction.Response lastVersionResponse = (CheckVersionUpdateAction.Response) response;
                        if (!"0".equals(lastVersionResponse.status)) {
                            // 有更新
                            WelcomeActivity.cancelRequested = true;
                            // The static flag is set before the dialog is shown.
                            updateApp(context, lastVersionResponse);
                        }
                    }

                    @Override
                    public void onError(Context context, String resultCode, String message, BaseResponse response) {
                    }

                    @Override
                    public void onTimeout(Context context) {
                    }
                });
    }

    /**
     * 智能更新操作
     */
    public void checkVersionUpdate(final DownloadManager mDownloadManager) {
        CheckVersionUpdateAction.Request request = new CheckVersionUpdateAction.Request();
        // The same request as above, sent with mPayContext; each outcome either starts a download
        // or sends the result broadcast.
        NetManager.request(mPayContext,
                request, NetManager.TIMEOUT.SLOW,
                CheckVersionUpdateAction.Response.class, false,
                new AbstractNetCallback() {
                    @Override
                    public void onSuccess(Context context, BaseResponse response) {
                        CheckVersionUpdateAction.Response lastVersionResponse = (CheckVersionUpdateAction.Response) response;
                        if (!"0".equals(lastVersionResponse.status)) {
                            // 有更新
                            downloadBySys(lastVersionResponse.downloadPath.trim(), mDownloadManager);
                        } else {
                            // 无更新则发广播触发插件释放
                            sendBroadcast();
                        }
                    }

                    @Override
                    public void onError(Context context, String resultCode, String message, BaseResponse response) {
                        // 更新失败则发广播触发插件释放
                        sendBroadcast();
                    }

                    @Override
                    public void onTimeout(Context context) {
                        // 更新失败则发广播触发插件释放
                        sendBroadcast();
                    }
                });
    }

    /**
     * 检测可用版本是否可升级
     */
    private void updateApp(Context context, final CheckVersionUpdateAction.Response lastVersionResponse) {
        // 提示用户有新版本，用户选择更新则进入下载流程
        String tip1 = context.getResources().getString(R.string.findNewVersion);
        String tip2 = context.getResources().getString(R.string.findNewVersion_must);
        String updateInfo;
        // Status "1" gives the optional wording; any other non-"0" value, such as "2", is treated
        // as a forced update.
        if ("1".equals(lastVersionResponse.status)) {
            updateInfo = tip1;
        } else {
            //强制更新
            updateInfo = tip2;
        }
        // Appends the version as major.sub.min, e.g. 2, 1 and 0 give "2.1.0", followed by a
        // newline.
        updateInfo += context.getResources().getString(R.string.label_version)
                + lastVersionResponse.majorVersion
                + "." + lastVersionResponse.subVersion
                + "." + lastVersionResponse.minVersion + "\n";

        if (!TextUtils.isEmpty(lastVersionResponse.versionInfo)) {
            updateInfo += context.getResources().getString(R.string.updateContent);
            updateInfo += lastVersionResponse.versionInfo;
        }
        String okString;
        String cancelString;
        HandleDialogData okCallback;
        HandleDialogData cancelCallback;
        // Both branches download on confirm; they differ only in the second button, which is
        // cancel for "1" and exit for a forced update.
        if ("1".equals(lastVersionResponse.status)) {
            //有新版本，可不更新
            okString = context.getResources().getString(R.string.upGrade);
            cancelString = context.getResources().getString(R.string.cancel);
            okCallback = new HandleDialogData() {
                @Override
                public void handle() {
                    downloadApk(lastVersionResponse);
                }
            };
            cancelCallback = new HandleDialogData() {
                @Override
                public void handle() {
                    // Posts message 1000 to the handler given at construction, so the caller
                    // decides what skipping the update means.
                    mHandler.sendEmptyMessage(1000);
                }
            };
        } else {
            //强制更新
            okString = context.getResources().getString(R.string.upGrade);
            cancelString = context.getResources().getString(R.string.exit);
            okCallback = new HandleDialogData() {
                @Override
                public void handle() {
                    downloadApk(lastVersionResponse);
                }
            };
            cancelCallback = new HandleDialogData() {
                @Override
                public void handle() {
                    AppManager2.getInstance().exitApp();
                }
            };
        }

        Common.showTwoButtonsDialog(
                context,
                updateInfo,
                okString,
                cancelString,
                16,
                30,
                false,
                okCallback,
                cancelCallback);

    }

    /**
     * 下载apk
     */
    private void downloadApk(final CheckVersionUpdateAction.Response lastVersionResponse) {
        // The dialog cannot be dismissed by back or by touching outside, so the user can only wait
        // or press the negative button.
        downloadDialog = new ProgressDialog(mContext);
        downloadDialog.setCancelable(false);
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.setMessage(mContext.getResources().getString(R.string.loading));
        downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // A null format hides the numeric progress text and leaves only the bar.
        downloadDialog.setProgressNumberFormat(null);
        downloadDialog.setButton(DialogInterface.BUTTON_NEGATIVE, mContext.getResources().getString(R.string.stopUpGrade),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag makes the download loop stop at its next read and keeps the
                        // installer from starting.
                        downloadThread.stop = true;
                        dialog.dismiss();
                        AppManager2.getInstance().exitApp();
                    }
                });
        downloadDialog.show();
        downloadThread = new DownloadThread(lastVersionResponse.downloadPath);
        downloadThread.start();
    }

    private class DownloadThread extends Thread {
        private String path;

        public volatile boolean stop = false;

        public DownloadThread(String path) {
            this.path = path.trim();
        }

        @Override
        public void run() {
            try {
                String fileName = path.substring(path.lastIndexOf("/") + 1, path.length());
                String dlPath = getTmpDir();
                File dlFp = new File(dlPath);
                if (!dlFp.exists()) {
                    dlFp.mkdirs();
                }
                final File targetFile = new File(dlPath + fileName);
                if (!targetFile.exists()) {
                    targetFile.createNewFile();
                }
                URL url = new URL(path);
                // Opening the stream truncates any earlier file of that name, so a stale partial
                // download is overwritten.
                FileOutputStream fileOutputStream = new FileOutputStream(targetFile.getAbsolutePath());
                HttpURLConnection connection = null;
                InputStream is = null;
                try {
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    connection.setConnectTimeout(10000);
                    // The content length becomes the bar's maximum; HttpURLConnection reports -1
                    // when the server sends no length.
                    downloadDialog.setMax(connection.getContentLength());
                    is = connection.getInputStream();
                    byte[] buffer = new byte[1024];
                    int now = 0;
                    int total = 0;
                    // Ends when stop is set or read returns -1 at end of stream; progress is the
                    // running byte total.
                    while (!stop && (now = is.read(buffer)) >= 0) {
                        fileOutputStream.write(buffer, 0, now);
                        total += now;
                        downloadDialog.setProgress(total);
                    }
                    fileOutputStream.flush();
                } finally {
                    try {
                        fileOutputStream.close();
                    } catch (Exception ignored) {
                    }
                    if (is != null) {
                        try {
                            is.close();
                        } catch (Exception ignored) {
                        }
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                // Runs on the UI thread whether the loop finished or was stopped; the install
                // starts only if stop was not set.
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        downloadDialog.dismiss();
                        if (!stop) {
                            installApk(targetFile);
                        }
                    }
                });
            } catch (Exception e) {
                // Any failure, from creating directories to reading the stream, shows a toast and
                // exits the app.
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.showToast(mContext,
                                mContext.getResources().getString(R.string.loadingError));
                        // 出现下载错误，只能退出应用
                        AppManager2.getInstance().exitApp();
                    }
                });
            }
        }
    }

    /**
     * 调用系统自动下载
     */
    private void downloadBySys(String path, DownloadManager mDownloadManager) {
        try {
            // A blank path, a path without ".apk" or a missing manager ends the flow with the
            // result broadcast.
            if (TextUtils.isEmpty(path) || !path.contains(".apk") || mDownloadManager == null) {
                sendBroadcast();
                return;
            }

            this.mDownloadManager = mDownloadManager;
            prefs = PreferenceManager.getDefaultSharedPreferences(mPayContext);

            String fileName = path.substring(path.lastIndexOf("/") + 1, path.length());
            String targetPath = getTmpDir();
            File file = new File(targetPath);
            if (!file.exists()) {
                file.mkdirs();
            }

            File targetFile = new File(targetPath + fileName);
            if (targetFile.exists()) {
                // Deletes an older file of the same name under the temp directory before the new
                // download is queued.
                targetFile.delete();
            }

            String encodePath = encodeGB(path);
            Uri uri = Uri.parse(encodePath);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // Allows mobile and Wi-Fi networks but not roaming.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                    | DownloadManager.Request.NETWORK_WIFI);
            request.setAllowedOverRoaming(false);
            //设置文件类型
            MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
            // The MIME type comes from the URL's extension, e.g. "apk" for ".../b.apk".
            String mimeString =
                    mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path));
            request.setMimeType(mimeString);
            //在通知栏中显示
            request.setShowRunningNotification(true);
            // Keeps the notification visible while running and after completion.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setVisibleInDownloadsUi(true);
            //设置文件保存的路径和名字
            request.setDestinationInExternalPublicDir(
                    "/pppay/tmp/", path.substring(path.lastIndexOf("/") + 1, path.length()));
            request.setTitle("全民付移动支付插件");
            // The returned id is saved with commit, which writes synchronously, so
            // queryDownloadStatus can read it back when the broadcast arrives.
            long downloadId = mDownloadManager.enqueue(request);
            //把任务对列的ID存储起来，以便之后查看下载状态时使用
            prefs.edit().putLong(DL_ID, downloadId).commit();
            //注册一个广播，用于监听下载的状态的改变
            mPayContext.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        } catch (Exception e) {
            // 下载初始化失败则发送广播触发插件释放
            sendBroadcast();
        }
    }

    private String encodeGB(String string) {
        String[] sourceStrArray = string.split("/");
        //对协议名之后的各段进行编码(从索引为1的字符串开始)
        for (int index = 1; index < sourceStrArray.length; index++) {
            try {
                sourceStrArray[index] = URLEncoder.encode(sourceStrArray[index], "GB2312");
            } catch (UnsupportedEncodingException e) {
                // If the charset is missing the segment stays unencoded but is still appended.
                e.printStackTrace();
            }
            sourceStrArray[0] += ("/" + sourceStrArray[index]);
        }
        //对空格进行编码
        sourceStrArray[0] = sourceStrArray[0].replaceAll("\\+", "%20");
        return sourceStrArray[0];
    }

    private void queryDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        // The completion broadcast fires for every download in the system, so the query is
        // filtered to the stored id; the default is 0 if none was saved.
        query.setFilterById(prefs.getLong(DL_ID, 0L));
        Cursor c = mDownloadManager.query(query);
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                // Paused, pending and running states do nothing and wait for the next broadcast.
                case DownloadManager.STATUS_PAUSED:
                    break;
                case DownloadManager.STATUS_PENDING:
                    break;
                case DownloadManager.STATUS_RUNNING:
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    try {
                        //下载完成
                        //发送广播触发插件释放
                        sendBroadcast();
                        // Wrapped in try because unregisterReceiver throws if the receiver is not
                        // registered.
                        mPayContext.unregisterReceiver(receiver);
                    } catch (Exception e) {
                    }
                    break;
                case DownloadManager.STATUS_FAILED:
                    //清除已下载的内容
                    mDownloadManager.remove(prefs.getLong(DL_ID, 0L));
                    prefs.edit().clear().commit();
                    try {
                        sendBroadcast();
                        mPayContext.unregisterReceiver(receiver);
                    } catch (Exception e) {
                    }
                    break;
            }
        }
        c.close();
    }

    private void installApk(File file) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Opens the file with the package-archive MIME type so the system installer handles it.
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        mContext.startActivity(intent);
        // Exits right after starting the installer, without waiting for the result.
        AppManager2.getInstance().exitApp();
    }

    @SuppressLint("SdCardPath")
    private static String getTmpDir() {
        String state = Environment.getExternalStorageState();
        String path;
        // Uses the external temp path when storage is mounted, otherwise the app's internal files
        // directory.
        if (state.equals(Environment.MEDIA_MOUNTED)) { // has sd card
            path = TMP_PATH;
        } else { // in the /data/data
            path = "/data/data/com.chinaums.pppay/files/";
        }
        return path;
    }

    private void sendBroadcast() {
        try {
            //发送广播触发插件释放
            Intent downLoadResultIntent = new Intent();
            downLoadResultIntent.setAction("com.chinaums.pppay.download.result");
            // Sent through mPayContext, and any exception is swallowed so a failed broadcast
            // cannot break the calling flow.
            mPayContext.sendBroadcast(downLoadResultIntent);
        } catch (Exception e) {
        }
    }

    /**
     * 获取SD卡空间大小
     */
    public long getSDAllSize() {
        File sdcardDir = Environment.getExternalStorageDirectory();
        StatFs statFs = new StatFs(sdcardDir.getPath());
        long blockSize = statFs.getBlockSize();
        long blocks = statFs.getBlockCount();
        // Both operands are long, so the product cannot overflow int. For example, 4096-byte
        // blocks times 1,000,000 blocks is 4,096,000,000 bytes, and integer division by 1,048,576
        // gives 3906 MB.
        long allSize = blocks * blockSize;
        long megaByte = 1024 * 1024; // 1MB
        return allSize / megaByte;
    }

}
