/*
 * Marker subclass for file-scheme addresses that UmsUrlParser creates.
 */
package com.chinaums.opensdk.load.model.url;

/**
 * 已解压到本地的业务包页面地址(file://)
 */
public class LocalWebUmsUrl extends AbsUmsUrl {

    public LocalWebUmsUrl(String url) {
        super(url);
    }
}
