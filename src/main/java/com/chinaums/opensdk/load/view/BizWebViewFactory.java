/*
 * Builds the container view for a host Activity from its launch Intent. It looks up the business
 * package by code, parses the to address, attaches page parameters as the address's data, and
 * picks a remote or local view by address class. A native page address yields null, and a missing
 * or unrecognised address throws NotUmsNativeUrlException.
 */
package com.chinaums.opensdk.load.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.download.model.BasePack;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.opensdk.exception.NotUmsNativeUrlException;
import com.chinaums.opensdk.load.model.url.AbsUmsUrl;
import com.chinaums.opensdk.load.model.url.LocalWebUmsUrl;
import com.chinaums.opensdk.load.model.url.RemoteWebUmsUrl;
import com.chinaums.opensdk.load.parser.UmsUrlParser;
import com.chinaums.opensdk.util.UmsLog;
import com.chinaums.opensdk.util.UmsStringUtils;

/**
 * 按容器页面的 Intent(to: 页面地址, code: 业务包编码, params: 页面参数)创建页面
 */
public final class BizWebViewFactory {

    public static AbsBizWebView createBizWebView(Activity activity, Handler handler) throws NotUmsNativeUrlException {
        Intent intent = activity.getIntent();
        String to = intent.getStringExtra("to");
        String code = intent.getStringExtra("code");
        BasePack pack = null;
        if (UmsStringUtils.isNotBlank(code)) {
            try {
                // A lookup failure is logged and leaves pack null, and the page still opens
                // without package data.
                pack = DynamicResourceManager.getInstance().getBiz(code);
            } catch (Exception e) {
                UmsLog.e("", e);
            }
        }
        AbsUmsUrl url = UmsUrlParser.parse(to);
        String params = intent.getStringExtra("params");
        // Intent params take priority. Package params are used only when the Intent has none.
        if (UmsStringUtils.isBlank(params) && pack != null) {
            params = pack.getParams();
        }
        if (UmsStringUtils.isNotBlank(params)) {
            try {
                // Text that is not valid JSON is logged and ignored, so the address keeps no data.
                url.setData(JSON.parseObject(params));
            } catch (Exception e) {
                UmsLog.e("页面参数不是 JSON: {}", params);
            }
        }
        // The Intent extra wins. Otherwise the package's level is used, or 1 when there is no
        // package.
        int apiLevel = intent.getIntExtra("biz.api.level", pack == null ? 1 : pack.getApiLevel());
        AbsBizWebView webView;
        if (url instanceof RemoteWebUmsUrl) {
            webView = new RemoteWebView(activity, handler, pack, url, apiLevel);
        } else if (url instanceof LocalWebUmsUrl) {
            webView = new LocalBizWebView(activity, handler, pack, url, apiLevel);
        } else {
            // An Activity address is not a web view, so the caller receives null and must handle
            // it.
            return null;
        }
        webView.setNeedBackHome(intent.getBooleanExtra("needBackHome", false));
        return webView;
    }
}
