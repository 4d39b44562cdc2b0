package com.chinaums.dysmk.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.adapter.mine.SettingFunctionAdapter;
import com.chinaums.dysmk.manager.updateapk.AutoAPKUpdateManager;
import com.chinaums.sddysmk.R;

public class DeatilActivity extends BaseActivity  {
    private ListView lvAbout;

    private SettingFunctionAdapter mAdapter;
    private WebView webView ;


    private TextView tvCopyright;
    private TextView tvVersion;
    private boolean isUpdate;


    private float density;
    private float itemHeight = 50;


    private AutoAPKUpdateManager autoAPKUpdateManager;
    private static final String url = "https://portal.example:9443/dy-city-static-files/about_us.html";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abouttest);
        initView();
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void initView(){
        String id = getIntent().getStringExtra("id");
        webView=findViewById(R.id.vb_web_view);
        WebSettings webSettings=webView.getSettings();
        webSettings.setAllowFileAccess(true); //设置可以访问文件
        webSettings.setBuiltInZoomControls(false); //关闭内置缩放控件
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  //单列显示
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);//设置可以支持本地数据存储
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.addJavascriptInterface(new Object(){
            @JavascriptInterface
            public String geturl(){
                return "https://portal.example:9443";
            }
        }, "api");
        webView.loadUrl("file:///android_asset/policy/views/jrcsdetail.html?id=" + id);
    }

    private void initData(){

    }

}
