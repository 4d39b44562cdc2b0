/*
 * Loads the remote address directly and reports onUpdated once loading is started. An exception
 * thrown synchronously by the load goes to onError instead.
 */
package com.chinaums.opensdk.load.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;

import com.chinaums.opensdk.download.model.BasePack;
import com.chinaums.opensdk.download.process.ResourceProcessListener;
import com.chinaums.opensdk.load.model.url.AbsUmsUrl;

/**
 * 远程 H5 页面
 */
@SuppressLint("ViewConstructor")
public class RemoteWebView extends AbsBizWebView {

    public RemoteWebView(Activity activity, Handler handler, BasePack basePack, AbsUmsUrl to, int apiLevel) {
        super(activity, handler, basePack, to, apiLevel);
    }

    @Override
    public void loadUrl(ResourceProcessListener listener) {
        try {
            loadUrl(getTo().getUmsUrl());
            // Called right after the load starts, not when the page finishes, since loading
            // continues asynchronously.
            listener.onUpdated();
        } catch (Exception e) {
            listener.onError("页面加载出错", e);
        }
    }
}
