/*
 * Picks a JavaScript bridge from the subclass's getJsObjectType: HellobikeJs (1) and 2 select the
 * two bridge classes, and any other value selects none. A chosen bridge is registered on webView
 * under its own name and receives every activity result. initData also turns on enableCookies, and
 * initView does nothing.
 */
package com.chinaums.dysmk.activity.base;

import android.content.Intent;

import com.chinaums.dysmk.JsBridge.HellobikeJsBridge;
import com.chinaums.dysmk.JsBridge.IJsBridge;
import com.chinaums.dysmk.JsBridge.TestJsBridge;

public abstract class JsWebBaseActivity extends WebBaseActivity {
    public final int HellobikeJs = 0X01;

    protected IJsBridge iJsBridge;

    @Override
    protected void initData() {
        switch (getJsObjectType()) {
            case HellobikeJs:
                iJsBridge = new HellobikeJsBridge(this, webView);
                break;
            case 2:
                iJsBridge = new TestJsBridge(this, webView);
                break;
            default:
                iJsBridge = null;
                break;
        }
        if (iJsBridge != null) {
            webView.addJavascriptInterface(iJsBridge, iJsBridge.getJsBridgeName());
        }
        super.enableCookies = true;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (iJsBridge != null) {
            iJsBridge.dealWithActivityResult(requestCode, resultCode, data);
        }
    }

    protected abstract int getJsObjectType();
}
