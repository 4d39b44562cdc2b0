/*
 * Loads a file address only after checking that its path names an existing regular file, and
 * reports the outcome through the listener.
 */
package com.chinaums.opensdk.load.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;

import com.chinaums.opensdk.download.model.BasePack;
import com.chinaums.opensdk.download.process.ResourceProcessListener;
import com.chinaums.opensdk.load.model.url.AbsUmsUrl;

import java.io.File;

/**
 * 本地业务包页面: 入口文件已解压到应用文件目录
 */
@SuppressLint("ViewConstructor")
public class LocalBizWebView extends AbsBizWebView {

    public LocalBizWebView(Activity activity, Handler handler, BasePack basePack, AbsUmsUrl to, int apiLevel) {
        super(activity, handler, basePack, to, apiLevel);
    }

    @Override
    public void loadUrl(ResourceProcessListener listener) {
        String url = getTo().getUmsUrl();
        String path = android.net.Uri.parse(url).getPath();
        // A missing file, a directory or an address without a path reports an error and loads
        // nothing.
        if (path == null || !new File(path).isFile()) {
            listener.onError("页面文件不存在", new Exception(url));
            return;
        }
        loadUrl(url);
        // Called as soon as loading starts, because WebView.loadUrl returns before the page
        // finishes.
        listener.onUpdated();
    }
}
