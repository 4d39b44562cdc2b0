package com.chinaums.opensdk.load.process;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.OpenSdkTestSupport;
import com.chinaums.opensdk.load.view.AbsBizWebView;
import com.chinaums.opensdk.load.view.BizWebViewFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** A page forwards to another page in the host's container; what that page returns comes back. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PageForwardProcessorTest {

    @Test
    public void forwardOpensContainerAndReturnsItsResult() throws Exception {
        OpenSdkTestSupport.start();
        Intent intent = new Intent().putExtra("to", "https://citycard.example:9443/h5/news/index.html");
        Activity activity = Robolectric.buildActivity(Activity.class, intent).setup().get();
        AbsBizWebView webView = BizWebViewFactory.createBizWebView(activity, new Handler(Looper.getMainLooper()));
        webView.config();

        webView.dispatch("{\"info\":{\"type\":3104,\"callbackId\":\"5\"},\"data\":{\"url\":\"https://citycard.example:9443/h5/bus/index.html\"}}");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(OpenSdkTestSupport.HostBizActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(3001, started.requestCode);
        assertEquals("https://citycard.example:9443/h5/bus/index.html", started.intent.getStringExtra("to"));

        webView.processActivityResult(3001, 1000, new Intent().putExtra("result", "{\"line\":\"5\"}"));
        JSONObject answer = OpenSdkTestSupport.lastAnswer(webView);
        assertEquals("success", answer.getString("callResultStatus"));
        assertEquals("5", answer.getJSONObject("data").getString("line"));

        webView.dispatch("{\"info\":{\"type\":3104,\"callbackId\":\"6\"},\"data\":{\"url\":\"https://citycard.example:9443/h5/bus/index.html\"}}");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        webView.processActivityResult(3001, 0, new Intent().putExtra("result", "{\"errCode\":\"9001\",\"errInfo\":\"用户取消\"}"));
        assertEquals("error", OpenSdkTestSupport.lastAnswer(webView).getString("callResultStatus"));
    }
}
