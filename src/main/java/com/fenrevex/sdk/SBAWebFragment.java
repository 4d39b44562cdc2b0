package com.fenrevex.sdk;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenrevex.sdk.jsbridge.SBAWebViewJsBridge;

/**
 * The SDK's pay page: a web view on the given url with the page's JS bridge; the hosting activity
 * may intercept page requests.
 */
public class SBAWebFragment extends Fragment {
    private static final String ARG_URL = "url";
    private static final String ARG_PKG = "pkgName";

    public interface WebFragmentDelegate {
        /** True when the host handles the url itself. */
        boolean shouldInterceptWebViewRequest(WebView view, String url);
    }

    private WebFragmentDelegate delegate;
    private WebView webView;
    private SBAAndroidJavaScript androidJs;

    public static SBAWebFragment newInstance(String url, String pkgName) {
        SBAWebFragment fragment = new SBAWebFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_PKG, pkgName);
        fragment.setArguments(args);
        return fragment;
    }

    public void setDelegate(WebFragmentDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return delegate != null && delegate.shouldInterceptWebViewRequest(view, url);
            }
        });
        androidJs = new SBAAndroidJavaScript(getActivity(), new SBAWebViewJsBridge(webView));
        androidJs.registerAllHandler();
        webView.loadUrl(getArguments().getString(ARG_URL));
        return webView;
    }

    public SBAAndroidJavaScript getAndroidJs() {
        return androidJs;
    }

    /** Goes back in the page's history; false when there is none. */
    public boolean goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
