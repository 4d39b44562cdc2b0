/*
 * Turns an address string into an AbsUmsUrl subclass chosen by scheme, ignoring case. http and
 * https give remote pages, and file gives a local page. ums addresses with host native map their
 * first path segment through the delegate's page table to an Activity class. Anything else,
 * including null, throws NotUmsNativeUrlException.
 */
package com.chinaums.opensdk.load.parser;

import android.app.Activity;
import android.net.Uri;

import com.chinaums.opensdk.exception.NotUmsNativeUrlException;
import com.chinaums.opensdk.load.model.url.AbsActivityUmsUrl;
import com.chinaums.opensdk.load.model.url.AbsUmsUrl;
import com.chinaums.opensdk.load.model.url.LocalWebUmsUrl;
import com.chinaums.opensdk.load.model.url.RemoteWebUmsUrl;
import com.chinaums.opensdk.manager.OpenDelegateManager;

import java.util.Map;

/**
 * 地址解析: http(s) 为远程页面, file 为本地业务包页面, ums://native/&lt;page&gt; 为原生页面
 */
public final class UmsUrlParser {

    public static AbsUmsUrl parse(String url) throws NotUmsNativeUrlException {
        if (url == null) {
            throw new NotUmsNativeUrlException("地址为空");
        }
        Uri uri = Uri.parse(url);
        // An address without a scheme becomes empty, matches no branch and ends in the throw.
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            return new RemoteWebUmsUrl(url);
        }
        if ("file".equals(scheme)) {
            return new LocalWebUmsUrl(url);
        }
        // The host must equal native exactly. For path /pay the key looked up is pay, and a
        // missing key or a null table falls through to the throw.
        if ("ums".equals(scheme) && "native".equals(uri.getHost()) && uri.getPathSegments().size() > 0) {
            Map<String, Class<? extends Activity>> pages = OpenDelegateManager.getProcessDelegate().getDynamicOpenPageMap();
            Class<? extends Activity> clazz = pages == null ? null : pages.get(uri.getPathSegments().get(0));
            if (clazz != null) {
                return new AbsActivityUmsUrl(url, clazz);
            }
        }
        throw new NotUmsNativeUrlException("不能识别的地址: " + url);
    }
}
