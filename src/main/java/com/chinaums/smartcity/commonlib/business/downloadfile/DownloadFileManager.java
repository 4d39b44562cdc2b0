/*
 * Downloads a URL into a local file on a background thread and mirrors its progress in a single
 * notification. startDownload deletes and recreates the target file, then starts a
 * DownloadFileThread that is given the Handler built here. The thread posts SHOW, UPDATE and
 * DISMISS codes, and the Handler applies them to the notification on the main thread.
 * cancelDownload removes the notification and interrupts that thread.
 */
package com.chinaums.smartcity.commonlib.business.downloadfile;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.chinaums.smartcity.commonlib.business.autoupdate.NotificationUtils;

import java.io.File;
import java.io.IOException;

/**
 * <p>
 * 下载文件管理类
 */

public class DownloadFileManager {

    /**
     * One id is used for showing, updating and cancelling, so each of these acts on the same
     * notification.
     */
    private static final int NOTICIFICATION_ID = 10010;

    private DownloadFileThread downloadFileThread;
    private String fileName;
    private Context context;
    private NotificationUtils notificationUtils;
    private String url;
    private DownloadListener listener;
    public static final int SHOW_NOTICIFICATION = 100;
    public static final int UPDATE_NOTICIFICATION = 101;
    public static final int DISMISS_NOTICIFICATION = 102;
    private Handler handler;

    public DownloadFileManager(String url, String fileName, Context context, DownloadListener listener) {
        this.fileName = fileName;
        this.context = context;
        this.notificationUtils = new NotificationUtils(context);
        this.url = url;
        this.listener = listener;
        this.context = context;
        // Bound to the main looper, so the notification calls run on the main thread even though
        // the messages come from the download thread.
        handler = new Handler(context.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SHOW_NOTICIFICATION:
                        notificationUtils.showNotification(NOTICIFICATION_ID);
                        break;
                    case UPDATE_NOTICIFICATION:
                        // The key must match the one the thread puts into the message Bundle; a
                        // missing key reads as 0.
                        int percent = msg.getData().getInt("percent");
                        notificationUtils.updateProgress(NOTICIFICATION_ID, percent);
                        break;
                    case DISMISS_NOTICIFICATION:
                        notificationUtils.cancel(NOTICIFICATION_ID);
                        break;
                }
            }
        };
    }

    /**
     * 开始下载
     */
    public void startDownload() {
        //..先删除原有先文件
        File file = new File(fileName);
        // Removing the old file makes the first attempt start from zero, because the thread
        // resumes from the file's current length.
        if (file.exists()) {
            file.delete();
        }

        // Leaves an empty file, so the thread's first Range header is "bytes=0-".
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                // A failed createNewFile is logged and reported; the download thread is not started.
                e.printStackTrace();
                if (listener != null) {
                    listener.downloadError(e);
                }
                return;
            }

        }

        // Each call builds a new thread and replaces the stored reference, so cancelDownload only
        // reaches the most recent one.
        downloadFileThread = new DownloadFileThread(fileName, url, handler, listener);
        downloadFileThread.start();
    }

    /**
     * 取消下载并取消掉Notification
     */
    public void cancelDownload() {
        notificationUtils.cancel(NOTICIFICATION_ID);
        // Interrupting sets the flag; subProgress checks it on entry and before each read, so a
        // download in progress stops and is reported through downloadError, not downloadFinish.
        if (downloadFileThread != null) {
            downloadFileThread.interrupt();
        }
    }


    public int getSmallIcon() {
        return notificationUtils.getSmallIcon();
    }

    public void setSmallIcon(int smallIcon) {
        notificationUtils.setSmallIcon(smallIcon);
    }


}
