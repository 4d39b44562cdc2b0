package com.chinaums.opensdk.load.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.OpenSdkTestSupport;
import com.chinaums.opensdk.load.view.AbsBizWebView;
import com.chinaums.opensdk.load.view.BizWebViewFactory;
import com.chinaums.opensdk.load.view.RemoteWebView;
import com.chinaums.opensdk.net.base.IRequestCallback;
import com.chinaums.opensdk.net.base.NormalBaseResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Drives the processors as the page's JS bridge does: UmsApi.callNative(request) → window.umsCallback. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ProcessorBridgeTest {

    private AbsBizWebView webView;

    @Before
    public void setUp() throws Exception {
        OpenSdkTestSupport.start();
        OpenSdkTestSupport.delegateCalls.clear();
        OpenSdkTestSupport.delegateAnswers.clear();
        Intent intent = new Intent().putExtra("to", "https://citycard.example:9443/h5/news/index.html")
                .putExtra("params", "{\"isFullscreen\":true}");
        Activity activity = Robolectric.buildActivity(Activity.class, intent).setup().get();
        webView = BizWebViewFactory.createBizWebView(activity, new Handler(Looper.getMainLooper()));
        webView.config();
    }

    private JSONObject call(int type, String data) {
        webView.dispatch("{\"info\":{\"type\":" + type + ",\"callbackId\":\"7\"},\"data\":" + data + "}");
        return OpenSdkTestSupport.lastAnswer(webView);
    }

    /** The page's network request goes to the host with the box id added; the server body comes back. */
    @Test
    public void netConnectPassesRequestToHostAndAnswersWithServerBody() {
        OpenSdkTestSupport.delegateAnswers.put("processNetConnect", args -> {
            NetConnectProcessor.NetConnectRequestModel req = (NetConnectProcessor.NetConnectRequestModel) args[1];
            NormalBaseResponse rsp = new NormalBaseResponse();
            rsp._rawJson = "{\"errCode\":\"0000\",\"uri\":\"" + req.getUri() + "\",\"box\":\"" + req.getData().getString("boxId") + "\"}";
            ((IRequestCallback) args[2]).onSuccess((Context) null, rsp);
            return null;
        });
        JSONObject answer = call(2051, "{\"uri\":\"openplatform/bus/query\",\"data\":{\"line\":\"5\"}}");
        assertTrue(webView instanceof RemoteWebView);
        assertTrue(webView.isFullscreen());
        assertEquals("0000", answer.getString("errCode"));
        assertEquals("openplatform/bus/query", answer.getJSONObject("data").getString("uri"));
        assertEquals("BOX-1", answer.getJSONObject("data").getString("box"));
    }

    /** The network request's error paths: a timeout and a network error reach the page as errors. */
    @Test
    public void netConnectTimeoutAndNetErrorAreErrors() {
        OpenSdkTestSupport.delegateAnswers.put("processNetConnect", args -> {
            ((IRequestCallback) args[2]).onTimeout(null);
            return null;
        });
        assertEquals("timeout", call(2051, "{\"uri\":\"x\"}").getString("callResultStatus"));
        OpenSdkTestSupport.delegateAnswers.put("processNetConnect", args -> {
            ((IRequestCallback) args[2]).onNetError(null, "500", "服务异常", 500);
            return null;
        });
        JSONObject answer = call(2051, "{\"uri\":\"x\"}");
        assertEquals("500", answer.getString("errCode"));
        assertEquals("服务异常", answer.getString("errInfo"));
    }

    /** Loading view shown for isShow 1, hidden otherwise; refresh answers success. */
    @Test
    public void loadingViewAndRefresh() {
        OpenSdkTestSupport.hints.clear();
        call(5006, "{\"isShow\":1}");
        call(5006, "{}");
        assertEquals("[loading, loaded]", OpenSdkTestSupport.hints.toString());
        assertEquals("0000", call(7008, "{}").getString("errCode"));
    }

    /** A page payment is handed to the host with the pack code; a cancel comes back as 0001. */
    @Test
    public void pagePayGoesToHostAndCancelIsReported() throws Exception {
        java.util.concurrent.atomic.AtomicBoolean done = new java.util.concurrent.atomic.AtomicBoolean();
        com.chinaums.opensdk.download.process.DynamicResourceManager.getInstance().updateBizlist(null,
                new com.chinaums.opensdk.download.process.ResourceManagerListener() {
                    public void onUpdated(com.chinaums.opensdk.download.model.Resource r) { done.set(true); }
                    public void onError(com.chinaums.opensdk.download.model.Resource r, boolean p, String m, Exception e) { done.set(true); }
                    public void onProgress(com.chinaums.opensdk.download.model.Resource r, String s, int n) { }
                });
        OpenSdkTestSupport.waitFor(done::get);
        Intent intent = new Intent().putExtra("to", "https://citycard.example:9443/h5/news/index.html")
                .putExtra("code", "BIZ-REMOTE-NEWS");
        Activity activity = Robolectric.buildActivity(Activity.class, intent).setup().get();
        webView = BizWebViewFactory.createBizWebView(activity, new Handler(Looper.getMainLooper()));
        OpenSdkTestSupport.delegateAnswers.put("processPagePayCallback", args -> {
            com.chinaums.opensdk.load.process.delegate.OpenPayDelegateParamDefined.OpenPayResponse r =
                    new com.chinaums.opensdk.load.process.delegate.OpenPayDelegateParamDefined.OpenPayResponse();
            r.openTransactionResult = new com.chinaums.opensdk.load.process.delegate.OpenPayDelegateParamDefined.OpenTransactionInfo();
            return r;
        });
        call(3003, "{\"orderId\":\"O1\",\"msgType\":\"m\",\"amount\":100}");
        Object[] args = OpenSdkTestSupport.delegateCalls.get("processPagePay");
        assertEquals(3003, args[1]);
        assertEquals("BIZ-REMOTE-NEWS", args[3]);
        ((com.chinaums.opensdk.load.process.listener.DynamicAPICallback) args[4]).onAPICallback(Activity.RESULT_CANCELED, null);
        JSONObject answer = OpenSdkTestSupport.lastAnswer(webView);
        assertEquals("0001", answer.getString("errCode"));
        assertEquals("cancel", answer.getString("callResultStatus"));
    }

    /** An API the container does not know is answered with an error, not dropped. */
    @Test
    public void unknownApiIsAnsweredWithError() {
        JSONObject answer = call(9999, "{}");
        assertEquals("0002", answer.getString("errCode"));
    }
}
