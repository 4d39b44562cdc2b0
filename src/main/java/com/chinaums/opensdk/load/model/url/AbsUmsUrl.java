/*
 * Base for page addresses. It keeps the raw text plus an optional JSON data object whose flags
 * control display, and it resolves links relative to this address.
 */
package com.chinaums.opensdk.load.model.url;

import android.net.Uri;

import com.alibaba.fastjson.JSONObject;

/**
 * 页面地址: 地址文本、页面参数(数据)与展示方式
 */
public abstract class AbsUmsUrl {

    private final String umsUrl;

    private JSONObject data;

    protected AbsUmsUrl(String umsUrl) {
        this.umsUrl = umsUrl;
    }

    public String getUmsUrl() {
        return umsUrl;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public boolean isFullscreen() {
        // Each flag is false when data is absent or the key is missing.
        return data != null && data.getBooleanValue("isFullscreen");
    }

    public boolean isShowBottomToolbar() {
        return data != null && data.getBooleanValue("isShowBottomToolbar");
    }

    /**
     * 以本地址为基准解析相对地址; 绝对地址原样返回
     */
    public String generateUmsUrl(String url) {
        if (url == null) {
            return umsUrl;
        }
        Uri uri = Uri.parse(url);
        // Any scheme marks the link as absolute, so it is returned unchanged.
        if (uri.getScheme() != null) {
            return url;
        }
        String base = umsUrl;
        // The base address's query is dropped before resolving.
        int q = base.indexOf('?');
        if (q >= 0) {
            base = base.substring(0, q);
        }
        // Root-relative link: only the scheme and authority of the base are kept, then url is
        // appended.
        if (url.startsWith("/")) {
            Uri b = Uri.parse(base);
            return b.getScheme() + "://" + (b.getAuthority() == null ? "" : b.getAuthority()) + url;
        }
        // Sibling link: the last path segment is replaced. For example, base path /a/b.html with
        // c.html gives /a/c.html.
        return base.substring(0, base.lastIndexOf('/') + 1) + url;
    }
}
