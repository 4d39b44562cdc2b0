/*
 * A WebView set up in its constructor. The one-argument constructor goes through the two-argument
 * one, so every instance gets JavaScript, DOM storage, a page fitted to the view's width and the
 * two clients below.
 */
package com.chinaums.dysmk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The app's web view for remote pages (help, privacy, policy pages): JavaScript and DOM storage on,
 * links open inside the view.
 */
public class DysmkRemoteWebView extends WebView {

    public DysmkRemoteWebView(Context context) {
        this(context, null);
    }

    public DysmkRemoteWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A wide viewport with overview mode lays the page out at its viewport width and zooms out
        // to fit the view.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        setWebViewClient(new RemoteWebViewClient());
        setWebChromeClient(new RemoteWebChromeClient());
    }

    public static class RemoteWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // http and https links load in this same view. For any other scheme, for example tel:
            // or mailto:, it returns false and leaves the WebView to handle the URL itself.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                view.loadUrl(url);
                return true;
            }
            return false;
        }
    }

    public static class RemoteWebChromeClient extends WebChromeClient {
    }
}
