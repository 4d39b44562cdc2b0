package com.eldero.android.weexlib.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.eldero.android.complat.widget.qrcode.activity.CaptureActivity;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** A Weex page's qrScan opens the scanner; its SCAN_RESULT goes back to the page's callback. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class QRCodeModuleTest {

    @Test
    @SuppressWarnings("unchecked")
    public void scanResultReachesJsCallbackAndEmptyResultIsCancel() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        QRCodeModule module = new QRCodeModule();
        module.mWXSDKInstance = new WXSDKInstance(page);
        final Object[] answer = new Object[1];
        module.qrScan(new JSCallback() {
            public void invoke(Object data) { answer[0] = data; }
            public void invokeAndKeepAlive(Object data) { answer[0] = data; }
        });

        ShadowActivity.IntentForResult started = Shadows.shadowOf(page).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1, started.requestCode);

        module.onActivityResult(1, Activity.RESULT_OK, new Intent());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNull(answer[0]);
        assertEquals("已取消", ShadowToast.getTextOfLatestToast());

        module.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "https://citycard.example:9443/q/77"));
        Map<String, Object> result = (Map<String, Object>) answer[0];
        assertEquals(1, result.get("code"));
        assertEquals("https://citycard.example:9443/q/77", result.get("data"));
        assertEquals("扫描成功！", result.get("msg"));
    }

    @Test
    public void anotherRequestsResultWithoutDataIsLeftAlone() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        QRCodeModule module = new QRCodeModule();
        module.mWXSDKInstance = new WXSDKInstance(page);
        final Object[] answer = new Object[1];
        module.qrScan(new JSCallback() {
            public void invoke(Object data) { answer[0] = data; }
            public void invokeAndKeepAlive(Object data) { answer[0] = data; }
        });
        module.onActivityResult(7, Activity.RESULT_OK, null);
        assertNull(answer[0]);
    }
}
