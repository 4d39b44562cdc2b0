package com.chinaums.dysmk.JsBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.chinaums.dysmk.activity.base.JsWebBaseActivity;
import com.chinaums.dysmk.activity.base.WebBaseActivity;
import com.chinaums.dysmk.activity.home.HelloBikeWebViewActivity;
import com.chinaums.sddysmk.R;
import com.chinaums.zxing.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The web pages' JS bridges "HBJsBridge" (scan a QR code for the page) and "TestBridge". */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class JsBridgeTest {

    /** A web screen of the bridge type 2. */
    public static class TestBridgeWebActivity extends JsWebBaseActivity {
        @Override
        protected int getJsObjectType() {
            return 2;
        }
    }

    private static <T extends Activity> T open(Class<T> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra(WebBaseActivity.REQUEST_URL, "https://bike.example:9443/h5/index.html");
        T page = Robolectric.buildActivity(screen, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static WebView webView(Activity page) {
        return (WebView) ((ViewGroup) page.findViewById(R.id.ll_webContainer)).getChildAt(0);
    }

    @Test
    public void scanQrResultGoesToPageCallback() {
        HelloBikeWebViewActivity page = open(HelloBikeWebViewActivity.class);
        WebView webView = webView(page);
        HellobikeJsBridge bridge = (HellobikeJsBridge) Shadows.shadowOf(webView).getJavascriptInterface("HBJsBridge");

        bridge.scanQR("onScanned");
        ShadowActivity.IntentForResult scan = Shadows.shadowOf(page).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(HellobikeJsBridge.ScanQRRequest, scan.requestCode);

        Shadows.shadowOf(page).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", "BIKE'0042"));
        String js = Shadows.shadowOf(webView).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:onScanned('{"));
        assertTrue(js, js.contains("\"result\":\"BIKE\\'0042\""));
        assertTrue(js, js.contains("\"success\":true"));

        bridge.scanQR("onScanned");
        scan = Shadows.shadowOf(page).getNextStartedActivityForResult();
        Shadows.shadowOf(page).receiveResult(scan.intent, Activity.RESULT_CANCELED, null);
        js = Shadows.shadowOf(webView).getLastLoadedUrl();
        assertTrue(js, js.contains("\"success\":false"));
        assertTrue(js, js.contains("用户取消扫码"));
    }

    @Test
    public void testBridgeAnswersItsTestCall() {
        TestBridgeWebActivity page = open(TestBridgeWebActivity.class);
        TestJsBridge bridge = (TestJsBridge) Shadows.shadowOf(webView(page)).getJavascriptInterface("TestBridge");
        bridge.test("{}");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("test", ShadowToast.getTextOfLatestToast());
    }
}
