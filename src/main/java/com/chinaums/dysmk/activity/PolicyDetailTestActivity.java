/*
 * Test page that exposes two JavaScript methods to its WebView under the name "api". One opens a
 * business pack by code after a precondition check, and the other returns a fixed base URL. The
 * pack-opening helper that the first method uses is built in a Runnable posted from initView, as
 * on the policy detail page.
 */
package com.chinaums.dysmk.activity;

import android.support.annotation.Nullable;
import android.webkit.JavascriptInterface;

import com.chinaums.dysmk.activity.base.JsWebBaseActivity;
import com.chinaums.dysmk.utils.BizPackPreconditionChecker;
import com.chinaums.dysmk.utils.PackDecorator;
import com.chinaums.dysmk.utils.PackOpenHelper;
import com.chinaums.dysmk.utils.ToastUtils;
import com.chinaums.opensdk.download.model.BasePack;
import com.chinaums.opensdk.download.model.BizPack;
import com.chinaums.opensdk.download.process.DynamicResourceManager;

/**
 * ceshiyemian
 */
public class PolicyDetailTestActivity extends JsWebBaseActivity {
    private PackOpenHelper helper;

    @Override
    protected void initData() {
        webView.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public String openBizByCode() {
                // packcode starts empty, so the check below always replaces it with the fixed
                // local pack code.
                String packcode = "";
                if ("".equals(packcode)) {
                    packcode = "BIZ-LOCAL-SD_DY-GJJ";
                }
                BizPack bizPack = DynamicResourceManager.getInstance().getBiz(packcode);
                // A null lookup means the pack is not available; the page shows a toast and
                // returns an empty string to the script.
                if (bizPack == null) {
                    ToastUtils.show(PolicyDetailTestActivity.this, "功能已下架！");
                    return "";
                } else {
                    // The pack is opened with no extra params only when the precondition check
                    // passes; both branches return an empty string to the script.
                    boolean ischeck = BizPackPreconditionChecker.ischeckPreconditions(PolicyDetailTestActivity.this, bizPack, "1");
                    if (ischeck) {
                        helper.openPackWithExtraParas(packcode, null);
                    }
                    return "";
                }
            }

            @JavascriptInterface
            public String geturl() {
                return "https://citycard.example:9443";

            }

        }, "api");


    }

    @Override
    protected void initView() {
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                helper = new PackOpenHelper(PolicyDetailTestActivity.this, PolicyDetailTestActivity.this.getClass().getName()) {
                    @Nullable
                    @Override
                    protected String getPackParams(BasePack pack) {
                        return PackDecorator.decorate(pack);
                    }
                };
            }
        });
    }

    @Override
    protected int getJsObjectType() {
        return 2;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
