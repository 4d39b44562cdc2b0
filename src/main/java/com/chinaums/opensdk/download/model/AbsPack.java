/*
 * Adds a download URL and a signature, both plain settable fields, to Resource. It also has a
 * helper that reports progress for this pack.
 */
package com.chinaums.opensdk.download.model;

import com.chinaums.opensdk.download.process.ResourceManagerListener;

/**
 * 带下载地址与签名的资源包
 */
public abstract class AbsPack extends Resource {

    protected String resUrl;

    protected String resSign;

    public String getResUrl() {
        return resUrl;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public String getResSign() {
        return resSign;
    }

    public void setResSign(String resSign) {
        this.resSign = resSign;
    }

    /**
     * Passes the phase and percent on with this pack as the source, and does nothing without a
     * listener.
     */
    void onProgress(String phase, int percent, ResourceManagerListener listener) {
        if (listener != null) {
            listener.onProgress(this, phase, percent);
        }
    }
}
