package com.chinaums.opensdk.download.process;

import com.chinaums.opensdk.download.model.Resource;

/**
 * 资源文件下载管理监听<br>
 */
public interface ResourceManagerListener {

    /**
     * 资源下载完成
     */
    void onUpdated(Resource resource);

    /**
     * 资源下载异常
     */
    void onError(Resource resource, boolean isProcessError, String message, Exception e);

    /**
     * 资源下载进展
     */
    void onProgress(Resource resource, String resStr, int totalProgress);

}
