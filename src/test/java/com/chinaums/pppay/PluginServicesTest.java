package com.chinaums.pppay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.chinaums.pppay.quickpay.service.QuickPayService;
import com.chinaums.pppay.service.DownloadService;
import com.chinaums.pppay.unify.ServiceManager;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** The plug-in's API and services: unified pay, version check. */
@RunWith(RobolectricTestRunner.class)
public class PluginServicesTest {

    /** A UMS quick-pay request through UnifyPayPlugin opens the plug-in; its failure reaches the listener. */
    @Test
    public void unifiedPayDispatchesToQuickPayAndReportsTheResult() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        QuickPayService service = Robolectric.setupService(QuickPayService.class);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, QuickPayService.class),
                service.onBind(new Intent(app, QuickPayService.class)));
        final String[] result = new String[2];
        UnifyPayPlugin plugin = UnifyPayPlugin.getInstance(app).setListener((code, info) -> {
            result[0] = code;
            result[1] = info;
        });
        assertTrue(PppayTestSupport.until(() -> ServiceManager.getInstance().mUmsQuickPayService != null));

        UnifyPayRequest alipay = new UnifyPayRequest();
        alipay.payChannel = UnifyPayRequest.CHANNEL_ALIPAY;
        alipay.payData = "{\"qrCode\":\"https://qr.alipay.example/abc\"}";
        plugin.sendPayRequest(alipay);
        assertEquals("1003", result[0]);   // no Alipay client on this device

        UnifyPayRequest ums = new UnifyPayRequest();
        ums.payChannel = UnifyPayRequest.CHANNEL_UMSPAY;
        ums.payData = "{\"merchantId\":\"898370148160001\",\"merchantUserId\":\"U1\",\"merOrderId\":\"M9\",\"amount\":\"100\","
                + "\"mobile\":\"13900001132\",\"sign\":\"s\",\"mode\":\"2\",\"notifyUrl\":\"\",\"orderId\":\"O9\",\"signType\":\"RSA\"}";
        plugin.sendPayRequest(ums);
        Intent welcome = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("M9", welcome.getBundleExtra("extra_args").getString("merOrderId"));
        QuickPayOrderTest.runPlugIn(service, welcome);   // the plug-in's first request stops at MposLib
        assertEquals("2000", result[0]);
    }

    /** A UMS pay request after the service was unbound is answered with an error, not dropped. */
    @Test
    public void unifiedPayWithoutTheBoundServiceTellsTheListener() throws Exception {
        final String[] result = new String[1];
        UnifyPayPlugin plugin = UnifyPayPlugin.getInstance(RuntimeEnvironment.getApplication())
                .setListener((code, info) -> result[0] = code);
        ShadowLooper.idleMainLooper();
        plugin.clean();

        UnifyPayRequest ums = new UnifyPayRequest();
        ums.payChannel = UnifyPayRequest.CHANNEL_UMSPAY;
        ums.payData = "{\"merchantId\":\"898370148160001\",\"merchantUserId\":\"U1\",\"merOrderId\":\"M8\",\"amount\":\"100\","
                + "\"mobile\":\"13900001132\",\"sign\":\"s\",\"mode\":\"2\",\"notifyUrl\":\"\",\"orderId\":\"O8\",\"signType\":\"RSA\"}";
        plugin.sendPayRequest(ums);
        assertEquals("9999", result[0]);
    }

    /** The version check (DownloadService) stops at MposLib; the plug-in is released and the service stops. */
    @Test
    public void versionCheckStopsAndTheServiceEnds() throws Exception {
        DownloadService service = Robolectric.setupService(DownloadService.class);
        assertTrue(PppayTestSupport.until(() -> Shadows.shadowOf(service).isStoppedBySelf()));
        assertTrue(PppayTestSupport.stoppedAtMposLib());
    }
}
