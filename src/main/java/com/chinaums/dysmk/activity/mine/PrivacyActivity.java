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
import android.widget.ListAdapter;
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
 * 关于我们
 **/
public class PrivacyActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher,
        AdapterView.OnItemClickListener, AutoAPKUpdateManager.IAutoAPKUpdateCallback {
    /**
     * Page loaded into the WebView as the last step of initView.
     */
    private static final String url = "https://portal.example/img/zst/zstyszc.htm";

    private ListView lvAbout;
    private TextView tvVersion;
    private TextView tvCopyright;
    private SettingFunctionAdapter mAdapter;
    /**
     * Set in initTitleBar and multiplied by itemHeight in initData; it stays 0 until the title bar
     * callback has run, which would make the row height 0.
     */
    private float density;
    /**
     * Row height before scaling by density; for example, 50 at density 2.0 gives 100 pixels.
     */
    private float itemHeight = 50;
    /**
     * Created on the first tap of the update row and reused afterwards; it is null until then,
     * which is why onRequestPermissionsResult checks it.
     */
    private AutoAPKUpdateManager autoAPKUpdateManager;
    /**
     * Becomes true in updateUpdateListBegin and false on finish, cancel or no-update;
     * onBackPressed uses it to decide whether to confirm.
     */
    private boolean isUpdate;

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView and initData run after this because they look up views in this layout.
        setContentLayout(R.layout.activity_about2, this);
        initView();
        initData();
    }

    private void initView() {
        lvAbout = (ListView) findViewById(R.id.lv_about);
        tvVersion = (TextView) findViewById(R.id.tv_app_version);
        tvCopyright = (TextView) findViewById(R.id.tv_copyright);
        tvVersion.setText("V " + ConfigManager.getAppVersion());
        tvCopyright.setText(getString(R.string.xm_info_center) + "\n" + getString(R.string.copyright));

        webView = findViewById(R.id.vb_web_view);

        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);

        // The loading indicator is shown when the page starts and hidden when it finishes; the
        // super calls still run so the base client's handling is kept.
        webView.setWebViewClient(new DysmkRemoteWebView.RemoteWebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                PrivacyActivity.this.showLoading();

                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                PrivacyActivity.this.dismissLoading();

                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Certificate errors cancel the load instead of proceeding.
                handler.cancel();
            }
        });
        webView.loadUrl(url);
    }

    private void initData() {
        List<MoreTextFunction> data = new ArrayList<>();

        // The single row; onItemClick matches its name resource to start an update check.
        data.add(new MoreTextFunction(R.string.update_version, "", null, false));
        // Row height in pixels is itemHeight times density.
        mAdapter = new SettingFunctionAdapter(this, data, R.layout.item_mine_info, itemHeight * density);
        lvAbout.setAdapter(mAdapter);
        lvAbout.setOnItemClickListener(this);
    }

    @Override
    public void initTitleBar(TitleBarBean param) {
        density = ScreenUtils.getDensity(getApplicationContext());
        param.getTv_titleText().setText(R.string.about_us);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ListAdapter adapter = (ListAdapter) parent.getAdapter();
        Function function = (Function) adapter.getItem(position);
        // Only a MoreTextFunction whose name is update_version reacts; any other item does
        // nothing.
        if (function instanceof MoreTextFunction) {
            if (((MoreTextFunction) function).nameResId == R.string.update_version) {
                if (autoAPKUpdateManager == null) {
                    // The manager is configured once, when created; later taps reuse it and only
                    // call autoUpdate again.
                    autoAPKUpdateManager = new AutoAPKUpdateManager(this, this);
                    autoAPKUpdateManager.setbCanSetIgnoreAPKVersion(false);
                    autoAPKUpdateManager.setbCheckIgnoreAPKVersion(false);
                    isUpdate = false;
                }
                autoAPKUpdateManager.autoUpdate();
            }
        }
    }

    @Override
    public void updateFinished() {
        // UI changes are posted with runOnUiThread so they run on the main thread whatever thread
        // calls back, while the flag is set directly.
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
        // From here isUpdate is true, so a back press asks before leaving.
        runOnUiThread(this::showLoading);
        isUpdate = true;
    }

    @Override
    public void updateUpdateListReturn() {
        // Hides the indicator but leaves isUpdate set, so back still asks for confirmation until
        // finish, cancel or no-update clears it.
        runOnUiThread(this::dismissLoading);
    }

    @Override
    public void updateNoNeeded() {
        // The indicator is hidden before the new_version message is shown.
        runOnUiThread(() -> {
            dismissLoading();
            showToast(R.string.new_version);
        });
        isUpdate = false;
    }

    @Override
    public void onBackPressed() {
        // Confirming cancels the download and then leaves; the empty second action keeps the user
        // on the page.
        if (isUpdate) {
            Common.showHintDialogNoTitle(this, "正在下载软件更新包，退出当前页面将取消下载，确认退出？", () -> {
                autoAPKUpdateManager.cancelDownload();
                super.onBackPressed();
            }, () -> {
            });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are passed on only after the manager exists, that is, after the first tap on the
        // update row.
        if (autoAPKUpdateManager != null) {
            autoAPKUpdateManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
