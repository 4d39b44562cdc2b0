package com.chinaums.dysmk.activity.mine;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.adapter.mine.SettingFunctionAdapter;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.manager.ConfigManager;
import com.chinaums.dysmk.manager.updateapk.AutoAPKUpdateManager;
import com.chinaums.dysmk.model.Function;
import com.chinaums.dysmk.model.MoreTextFunction;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.utils.ScreenUtils;
import com.chinaums.dysmk.view.DysmkRemoteWebView;
import com.chinaums.sddysmk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 关于
 */

public class AboutActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher,
                                                           AdapterView.OnItemClickListener,
                                                           AutoAPKUpdateManager.IAutoAPKUpdateCallback {

    private ListView lvAbout;
    private SettingFunctionAdapter mAdapter;
    private TextView tvVersion;
    private TextView tvCopyright;
    /**
     * Row height in dp; initData multiplies it by density to get pixels.
     */
    private float    itemHeight = 50F;
    /**
     * Filled in by initTitleBar and read by initData, so initTitleBar must run before initData.
     */
    private float    density;
    private WebView  webView;

    /**
     * Null until the update row is first clicked; onRequestPermissionsResult checks for null
     * before forwarding.
     */
    private       AutoAPKUpdateManager autoAPKUpdateManager;
    /**
     * Set by updateUpdateListBegin and cleared by the finished, cancel and no-update callbacks;
     * onBackPressed uses it to decide whether to ask before leaving.
     */
    private       boolean              isUpdate;
    private final static String url = "https://citycard.example:9443/dy-city-static-files/about_us.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_about2, this);
        // Views must be bound before initData attaches the adapter to lvAbout.
        initView();
        initData();
    }

    private void initView() {
        lvAbout = (ListView) findViewById(R.id.lv_about);
        tvVersion = (TextView) findViewById(R.id.tv_app_version);
        tvCopyright = (TextView) findViewById(R.id.tv_copyright);
        // For example, an app version of 1.2.0 is shown as "V 1.2.0".
        String version = "V " + ConfigManager.getAppVersion();
        tvVersion.setText(version);
        // The two string resources are joined with a newline so they appear on separate lines.
        tvCopyright.setText(getString(R.string.xm_info_center)
                + "\n" + getString(R.string.copyright));

        webView = (WebView) findViewById(R.id.vb_web_view);
        WebSettings setting = webView.getSettings();
        // 设置支持访问本地文件
        setting.setAllowFileAccess(true);
        // 不显示webview缩放按钮
        setting.setBuiltInZoomControls(false);
        // 支持内容重新布局
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        setting.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        // The loading indicator is shown before the base client handles page start and hidden
        // before it handles page finish.
        webView.setWebViewClient(new DysmkRemoteWebView.RemoteWebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                showLoading();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                dismissLoading();
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the request instead of proceeding, and the base
                // client's handling is not called.
                handler.cancel();
            }
        });

        // The load starts only after the client is set, so the first onPageStarted already shows
        // the loading indicator.
        webView.loadUrl(url);
    }

    private void initData() {
        List<MoreTextFunction> data = new ArrayList<>();
        // The only row; onItemClick recognises it by its update_version name resource.
        data.add(new MoreTextFunction(R.string.update_version, "", null, false));

        // Pixel height is 50 × density, for example 150 on a screen with density 3.0.
        mAdapter = new SettingFunctionAdapter(this, data, R.layout.item_mine_info, itemHeight *
                                                                                   density);
        lvAbout.setAdapter(mAdapter);
        lvAbout.setOnItemClickListener(this);
    }

    @Override
    public void initTitleBar(TitleBarBean titleBarBean) {
        density = ScreenUtils.getDensity(getApplicationContext());

        titleBarBean.getTv_titleText().setText(R.string.about_us);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Function function = (Function) adapterView.getAdapter().getItem(i);
        if (function instanceof MoreTextFunction) {
            // Only the update row has an action; clicks on any other row do nothing.
            if (((MoreTextFunction) function).nameResId == R.string.update_version) {
                // One manager is created and reused for later clicks. Both ignore-version flags
                // are off, so a manual check neither offers an ignore button nor skips a version
                // the user ignored.
                if (autoAPKUpdateManager == null) {
                    autoAPKUpdateManager = new AutoAPKUpdateManager(this, this);
                    autoAPKUpdateManager.setbCanSetIgnoreAPKVersion(false);//是否屏蔽忽略本版本按钮
                    autoAPKUpdateManager.setbCheckIgnoreAPKVersion(false);//是否检查忽略的版本
                    isUpdate = false;
                }
                autoAPKUpdateManager.autoUpdate();
            }
        }
    }

    @Override
    public void updateFinished() {
        // UI changes from the update callbacks are posted with runOnUiThread, while isUpdate is
        // written directly.
        runOnUiThread(this::dismissLoading);
        isUpdate = false;
    }

    @Override
    public void updateCancel() {
        runOnUiThread(this::dismissLoading);
        isUpdate = false;
    }

    @Override
    public void updateUpdateListBegin() {
        runOnUiThread(this::showLoading);
        isUpdate = true;
    }

    @Override
    public void updateUpdateListReturn() {
        // Only hides the loading indicator; isUpdate stays true because the download may still
        // follow.
        runOnUiThread(this::dismissLoading);
    }

    @Override
    public void updateNoNeeded() {
        runOnUiThread(() -> {
            dismissLoading();
            showToast(R.string.new_version);
        });
        isUpdate = false;
    }

    @Override
    public void onBackPressed() {
        // The manager is non-null here because only its callbacks set isUpdate. Confirming cancels
        // the download and then leaves; the empty second action just closes the dialog and keeps
        // the page.
        if (isUpdate) {
            Common.showHintDialogNoTitle(this, "正在下载软件更新包，退出当前页面将取消下载，确认退出？", () -> {
                autoAPKUpdateManager.cancelDownload();
                super.onBackPressed();
            }, () -> {

            });
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Before the first update click there is no manager to receive the result.
        if (autoAPKUpdateManager != null) {
            autoAPKUpdateManager.onRequestPermissionsResult(requestCode, permissions,
                                                            grantResults);
        }
    }
}
