package com.chinaums.smartcity.commonlib.business.downloadfile;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.chinaums.smartcity.commonlib.retrofitnet.http.OkHttp3Client;
import com.chinaums.smartcity.commonlib.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.RandomAccessFile;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * <p>
 * apk下载的线程
 */

public class DownloadFileThread extends Thread {

    /**
     * apk 总长度
     */
    private long totalLength;
    /**
     * 当前已完成长度
     */
    private long completeLength;
    private Handler handler;
    private String fileName;
    private String url;
    private OkHttp3Client okHttp3Client;
    private OkHttpClient client;
    private DownloadListener listener;

    public DownloadFileThread(String fileName, String url, Handler handler, DownloadListener listener) {
        this.fileName = fileName;
        this.url = url;
        this.handler = handler;
        this.listener = listener;
        okHttp3Client = new OkHttp3Client(null, null);
        client = okHttp3Client.getOkHttpClient();
    }

    @Override
    public void run() {
        // Steps run in order: announce begin, show the notification, fetch the total length, then
        // download.
        super.run();

        if (listener != null) {
            listener.downloadBegin();
        }
        handler.obtainMessage(DownloadFileManager.SHOW_NOTICIFICATION).sendToTarget();
        requestAPKLength();
        subProgress();
    }

    public void subProgress() {
        if (isInterrupted()) {
            return;
        }
        LogUtils.e("下载子任务开始");
        // The start offset is the current file size, so a retry after an error resumes where the
        // last write ended.
        long beginLength = 0;
        File file = new File(fileName);
        //..文件存在，则获取对应的大小
        if (file.exists()) {
            beginLength = file.length();
            LogUtils.i("下载downloadedLength beginLength：" + beginLength);
        }
        // The Range header asks the server for bytes from beginLength to the end; with 4096 bytes
        // on disk it sends "bytes=4096-".
        Request request = new Request.Builder()
                .addHeader("RANGE", "bytes=" + beginLength + "-").url(url).build();

        completeLength = (int) beginLength;
        // Mode "rwd" writes each buffer's content to storage synchronously before the call
        // returns. The file and the response are closed when the attempt ends, before any retry
        // opens them again.
        try (RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rwd");
             Response response = client.newCall(request).execute()) {
            if (response == null) {
                return;
            }
            // An error answer's body is not the file: it fails the attempt instead of being written.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + response.message());
            }
            InputStream is = response.body().byteStream();
            //..移动游标
            randomAccessFile.seek(beginLength);
            byte[] buffer = new byte[1024 * 8];
            int len = -1;
            int loadSize = 0;
            // Starting at 1 means the first update is sent only once the computed percent differs
            // from 1.
            int progress = 1;//..默认最小为1%
            // A cancel interrupts the thread: reading stops before the next buffer and the attempt
            // fails as an interrupted one instead of going on to downloadFinish.
            while (!isInterrupted() && (len = is.read(buffer)) != -1) {
                loadSize += len;
                //..写入文件
                randomAccessFile.write(buffer, 0, len);
                completeLength = loadSize + beginLength;
                // Percent of the whole file including bytes from earlier attempts; for example
                // 5,000,000 of 10,000,000 gives 50. If totalLength stayed 0 the division gives
                // Infinity, which the int cast turns into Integer.MAX_VALUE.
                int pro = (int) (completeLength / (double) totalLength * 100);
                // A message and callback go out only when the whole percent changes, not for every
                // 8 KB buffer.
                if (pro != progress) {
                    progress = pro;
                    Message update = Message.obtain(handler, DownloadFileManager.UPDATE_NOTICIFICATION);
                    Bundle data = new Bundle();
                    data.putInt("percent", progress);
                    update.setData(data);
                    update.sendToTarget();
                    LogUtils.i("下载contentLength:" + completeLength);
                    LogUtils.i("send handler message percent:" + progress);
                    if (listener != null) {
                        listener.downloadUpdate(progress);
                    }
                }
            }
            if (isInterrupted()) {
                throw new InterruptedIOException("interrupted");
            }

            response.body().close();
            handler.obtainMessage(DownloadFileManager.DISMISS_NOTICIFICATION).sendToTarget();
            if (listener != null) {
                listener.downloadFinish(file);
            }
            LogUtils.i("下载完成");

        } catch (IOException e) {
            //..出错后等待片刻，从已下载位置继续
            LogUtils.e("下载出错" + "contentLength：" + completeLength + " 错误:" + e.getMessage());
            // An attempt that wrote nothing has nowhere to resume from: it is reported as a failed
            // length request is, and not retried.
            if (completeLength == beginLength) {
                handler.obtainMessage(DownloadFileManager.DISMISS_NOTICIFICATION).sendToTarget();
                if (listener != null) {
                    listener.downloadError(e);
                }
                return;
            }
            try {
                // An IOException after some bytes were written causes a 500 ms pause and a
                // recursive retry from the bytes already on disk.
                sleep(500);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
                if (listener != null) {
                    listener.downloadError(e);
                }
                // Setting the interrupt flag makes the recursive subProgress call return at once.
                interrupt();
            }
            subProgress();
        }
    }


    /**
     * 请求apk的总长度
     */
    private void requestAPKLength() {
        try {


            Request request = new Request.Builder().url(url).build();


            Response response = client.newCall(request).execute();
            if (response != null && response.isSuccessful()) {
                long l = response.body().contentLength();
                response.close();
                // totalLength is left at 0 when the response is unsuccessful.
                totalLength = (int) l;
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.obtainMessage(DownloadFileManager.DISMISS_NOTICIFICATION).sendToTarget();
            if (listener != null) {
                listener.downloadError(e);
            }
            // The interrupt makes subProgress return immediately, so no download is attempted
            // after this error.
            interrupt();
        }
    }
}
