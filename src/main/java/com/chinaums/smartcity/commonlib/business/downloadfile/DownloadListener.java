package com.chinaums.smartcity.commonlib.business.downloadfile;

import java.io.File;

/**
 * <p>
 * 下载进度回调
 */

public interface DownloadListener {
    /**
     * 当开始下载
     */
    void downloadBegin();

    /**
     * 当下载进度改变
     * @param percent 下载完成进度 (0-100)
     */
    void downloadUpdate(int percent);

    /**
     * 下载完成
     * @param file 下载后的文件
     */
    void downloadFinish(File file);

    /**
     * 下载出错
     * @param e 错误信息
     */
    void downloadError(Exception e);
}
