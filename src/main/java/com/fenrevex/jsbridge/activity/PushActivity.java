package com.fenrevex.jsbridge.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.fenrevex.jsbridge.util.ActivityManager;

/**
 * A window of the H5 stack: it shows the page of its "url" extra and stands on ActivityManager's
 * stack while it lives.
 */
public class PushActivity extends Activity {
    public static final String EXTRA_URL = "url";

    private String currentUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentUrl = getIntent().getStringExtra(EXTRA_URL);
        if (currentUrl == null) {
            currentUrl = "";
        }
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(currentUrl);
        ActivityManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        ActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public String getCurrentUrl() {
        return currentUrl;
    }
}
