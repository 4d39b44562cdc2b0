/*
 * Extends the resource listener with a callback for an invalid-user condition and its exception.
 */
package com.chinaums.opensdk.download.process;

/**
 * 资源文件下载管理监听<br>
 */
public interface ResourceManagerCheckUserInvalidListener extends ResourceManagerListener {
    void onUserInvalid(Exception e);
}
