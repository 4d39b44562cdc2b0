/*
 * Hosts a web page in a WebView built in code, reading the URL and title-bar flag from the
 * launching intent. onCreate sets the layout, then calls initDatas, initViews and loadWeb in that
 * order. initDatas builds the WebView, its clients, the subclass hook initData and the optional
 * cookie sync, initViews attaches the view and calls initView, and loadWeb requests the URL. The
 * loading view follows page start, finish and errors, certificate errors ask the user, and back
 * walks the web history before closing. onDestroy blanks, detaches and destroys the WebView.
 */
package com.chinaums.dysmk.activity.base;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.chinaums.dysmk.manager.WebCookieManager;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.utils.LogUtils;
import com.chinaums.dysmk.view.DysmkRemoteWebView;
import com.chinaums.dysmk.view.dialog.SmkDialog;
import com.chinaums.opensdk.util.UmsStringUtils;
import com.chinaums.sddysmk.R;

/**
 * 本app用于承载WebView的基类
 */
public abstract class WebBaseActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher {
    /**
     * Intent extra keys; the title bar stays hidden when its extra is absent.
     */
    public static final String REQUEST_URL = "url";
    public static final String REQUEST_SHOW_TITLE_BAR = "bShowTitleBar";
    /**
     * Subclasses may clear this to stop page callbacks from toggling the loading view; onDestroy
     * clears it as well.
     */
    protected boolean showLoadingView = true;
    protected WebView webView;
    private boolean bShowTitleBar;
    private ViewGroup webContainer;//用于包含WebView的HoldLayout
    private String url;
    /**
     * Reset to false in initDatas before initData, so a subclass enables cookie sync by setting it
     * to true there.
     */
    protected boolean enableCookies;
    protected WebCookieManager webCookieManager;
    protected Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_web_view_load, this);
        // initDatas must come first because it creates the WebView that initViews attaches;
        // loadWeb runs last, once everything is configured.
        initDatas();
        initViews();
        loadWeb();
    }

    /**
     * 检查启动本页面的输入参数，如果不合法则给出错误提示，并退出该页面
     */
    private void vaildInputData() {
        // finish only schedules closing; setup goes on, and loadWeb skips loading because url has
        // no value.
        if (!UmsStringUtils.hasValue(url)) {
            showToast("输入网址非法");
            finishActivity();
        }
    }

    /**
     * 读入启动本页面的输入参数
     */
    private void initDatas() {
        url = getIntent().getStringExtra(REQUEST_URL);
        bShowTitleBar = getIntent().getBooleanExtra(REQUEST_SHOW_TITLE_BAR, false);
        //不启用cookie设置
        enableCookies = false;
        activity = this;
        vaildInputData();
        // 统一采用代码创建webview
        // 在onDestroy()中对这个webView进行清理
        webView = new DysmkRemoteWebView(WebBaseActivity.this);

        // A page title replaces the title bar text only when it has a value.
        webView.setWebChromeClient(new DysmkRemoteWebView.RemoteWebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (UmsStringUtils.hasValue(title)) {
                    setTitle(title);
                }
            }
        });

        // 有时加载页面时由于网络差等原因比较慢，应显示loading的提示
        webView.setWebViewClient(new DysmkRemoteWebView.RemoteWebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (showLoadingView) {
                    setLoadingView(true);
                }
                LogUtils.i("DysmkWebViewActivity: opPageStarted()");
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                // 加载出错时隐藏loading
                if (showLoadingView) {
                    setLoadingView(false);
                }
                LogUtils.i("DysmkWebViewActivity: onReceivedError");
                super.onReceivedError(webView, request, error);
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest request,
                                            WebResourceResponse resourceResponse) {
                // 同上
                if (showLoadingView) {
                    setLoadingView(false);
                }
                LogUtils.i("DysmkWebViewActivity: onReceivedHttpError()");
                super.onReceivedHttpError(webView, request, resourceResponse);
            }

            @Override
            public void onReceivedSslError(WebView webView, final SslErrorHandler sslErrorHandler, SslError sslError) {
                LogUtils.i("DysmkWebViewActivity: onReceivedSslError()");
                // Confirm calls proceed and the load continues, cancel calls cancel and it stops;
                // setCancelable(false) asks the user for a choice.
                new SmkDialog.Builder(activity)
                        .setMessage(getString(R.string.ssl_error))
                        .setCancelText(getString(fenrevex.ebank.app.R.string.cancel))
                        .setConfrimText(getString(R.string.affirm))
                        .setConfrimListener((dialog, which) -> {
                            sslErrorHandler.proceed();
                        })
                        .setCancleListener((dialog, which) -> sslErrorHandler.cancel()).setCancelable(false)
                        .build().show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (showLoadingView) {
                    setLoadingView(false);
                }
                LogUtils.i("DysmkWebViewActivity: onPageFinished()");

                // Cookies are resynced on each finished page only when sync is on and the manager
                // exists.
                if(enableCookies) {
                    if(webCookieManager != null) {
                        // 每次切换页面时，都要同步CookieManager中的cookie字串
                        webCookieManager.updateCookies(url);
                    }
                }

                super.onPageFinished(view, url);
            }
        });

        // 写一个抽象方法，派生类实现自己的初始化函数，主要做网页加载的定制
        initData();

        // Runs after initData so a subclass's choice is seen.
        if(enableCookies) {
            // 注册Cookie监听
            webCookieManager = new WebCookieManager(url, this);
            // 使能cookie
            webCookieManager.setCookiesEnable(webView);
            // 从URL获取Cookies字串
            webCookieManager.synCookies();
        }
    }

    private void initViews() {
        if (bShowTitleBar) {
            enableTitleBar();
        } else {
            disableTitleBar();
        }

        // 动态加载webView
        webContainer = (ViewGroup) findViewById(R.id.ll_webContainer);
        // The WebView created in initDatas goes into this container, and onDestroy removes it from
        // here.
        webContainer.addView(webView);
        // 初始隐藏LoadingView
        setLoadingView(false);

        initView();
    }

    private void setTitle(String theTitle) {
        titleBar.getTv_titleText().setText(theTitle);
    }

    private void setLoadingView(boolean isLoading) {
        // Loading view failures are only logged, so page callbacks never throw from here.
        try {
            if (isLoading) {
                showLoading();
            } else {
                dismissLoading();
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }

    private void loadWeb() {
        if (webView != null) {
            if(UmsStringUtils.hasValue(url)) {
                webView.loadUrl(url);
            }
        }
    }

    /**
     * 清空WebView的历史记录后关闭页面
     */
    public void cleanAndFinishActivity(){
        // finishActivity sets RESULT_OK for the caller.
        webView.clearHistory();
        finishActivity();
    }
    /**
     * 点击返回按键时，WebView能后退则后退，否则关闭页面
     */

    @Override
    public void onBackPressed() {
        // Steps back through web history and closes without a result once that history is empty.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if(webView != null) {
            // Cleared first so the blank load below does not show the loading view.
            showLoadingView = false;
            // Empty content stops the current page before history is cleared.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            // Called only after removal from the container on the line above; the field is then
            // set to null so later null checks skip it.
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    protected void finishActivity() {
        // The caller gets RESULT_OK both on a normal close and when the URL was rejected.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Called inside initDatas after the WebView and its clients exist and before cookie setup; it
     * may set enableCookies or showLoadingView.
     */
    protected abstract void initData();

    /**
     * Called at the end of initViews, after the WebView has been attached.
     */
    protected abstract void initView();

    @Override
    public void initTitleBar(TitleBarBean titleBar) {

    }
}
