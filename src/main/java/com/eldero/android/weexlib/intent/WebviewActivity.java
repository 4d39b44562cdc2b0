/*
 * Shows one web page in a WebView under a header bar whose title, back button and close button are
 * driven by intent extras. intentActivity packs the URL, title, back flag and header flag as
 * string extras under the public keys. onCreate inflates the layout, paints the status bar white
 * and calls initView, which reads the extras back, wires the buttons and loads the URL. Links keep
 * loading inside the same WebView. After each page finishes, the header shows the page's own
 * title, and the close button appears only when there is history to go back to.
 */
package com.eldero.android.weexlib.intent;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.complat.utils.BarUtils;
import com.eldero.android.weexlib.R;

public class WebviewActivity extends Activity {



    /**
     * Keys shared by intentActivity and initView; an intent built elsewhere must use these exact
     * names, including the TOP_TYOE spelling.
     */
    public static final String URL = "URL";
    public static final String TITLE = "TITLE";
    public static final String ISGOBACK = "ISGOBACK";
    public static final String TOP_TYOE = "TOP_TYOE";

    /**
     * The empty defaults only last until initView, which overwrites them with getStringExtra and
     * so yields null for any extra that was not supplied.
     */
    private String url = "";
    private String title = "";
    private String isgoback = "";
    private String topType = "";

    private WebView webView;
    private TextView title_txt;
    private ImageView close_r1;

    /**
     * Every value travels as a string: isGoBack "1" makes the back button close the screen
     * outright, and topType "1" hides the header bar; any other value, including null, keeps the
     * default behaviour.
     */
    public static void intentActivity(Activity activity , String url , String title , String isGoBack , String topType) {
        Intent intent = new Intent();
        intent.setClass(activity , WebviewActivity.class);
        intent.putExtra(URL , url);
        intent.putExtra(TITLE , title);
        intent.putExtra(ISGOBACK , isGoBack);
        intent.putExtra(TOP_TYOE , topType);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        BarUtils.setStatusBarColor(this , Color.WHITE, true);
        initView();
    }

    /**
     * A subclass may return another layout, but it must still contain top_rl, top_close_iv,
     * webview_title, top_back_iv and webview, because initView looks each of them up by id.
     */
    public int getContentViewId() {
        return R.layout.jssdk_webview;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initView() {
        Intent intent = getIntent();
        if (null != intent) {
            url = intent.getStringExtra(URL);
            title = intent.getStringExtra(TITLE);
            isgoback = intent.getStringExtra(ISGOBACK);
            topType = intent.getStringExtra(TOP_TYOE);
        }

        RelativeLayout top_r1 = (RelativeLayout) findViewById(R.id.top_rl);
        // Only the exact string "1" hides the header; null or any other value leaves it visible.
        top_r1.setVisibility("1".equals(topType) ? View.GONE : View.VISIBLE);


        close_r1 = (ImageView) findViewById(R.id.top_close_iv);
        title_txt = (TextView) findViewById(R.id.webview_title);
        title_txt.setText(title);
        close_r1.setOnClickListener(v->{
            finish();
        });

        // With isgoback "1" back always closes; otherwise it steps back through WebView history
        // and closes only when none is left. webView is assigned further down, which is fine
        // because this lambda only runs on a later click.
        findViewById(R.id.top_back_iv).setOnClickListener(v->{
            if ("1".equals(isgoback)) {
                finish();
            } else {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });

        webView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setSavePassword(false);//不保存密码
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // MIXED_CONTENT_COMPATIBILITY_MODE exists only from API 21, so older devices skip the
        // call.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // On the first page there is no history, so close stays hidden; after one followed
                // link it appears, letting the user leave without stepping back through each page.
                if (view.canGoBack()) {
                    close_r1.setVisibility(View.VISIBLE);
                } else {
                    close_r1.setVisibility(View.GONE);
                }
                // The title passed in the intent is only shown until the first page finishes,
                // after which the page's own title replaces it.
                title_txt.setText(view.getTitle());
            }
        });


    }


}
