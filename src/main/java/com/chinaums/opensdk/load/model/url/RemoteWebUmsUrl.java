/*
 * Address for http or https pages, with a parameter lookup that prefers the data object over the
 * address's own query string.
 */
package com.chinaums.opensdk.load.model.url;

import android.net.Uri;

/**
 * 远程 H5 页面地址(http/https)
 */
public class RemoteWebUmsUrl extends AbsUmsUrl {

    public RemoteWebUmsUrl(String url) {
        super(url);
    }

    /**
     * 页面参数优先, 其次为地址上的查询参数
     */
    public Object getCustomeWebViewUrlParam(String name) {
        if (getData() != null && getData().containsKey(name)) {
            return getData().get(name);
        }
        // Returns null when the name is absent, and also when the address cannot be queried and
        // parsing throws.
        try {
            return Uri.parse(getUmsUrl()).getQueryParameter(name);
        } catch (Exception e) {
            return null;
        }
    }
}
