/*
 * Exercises the plug-in's public entry points: UnifyPayPlugin dispatching requests by channel
 * through QuickPayService, and UpdateManager offering a newer published version. The first test
 * binds the real service under Robolectric so that ServiceManager gets its handle. It then sends
 * an Alipay request, which fails without that client, and a UMS request, which starts
 * WelcomeActivity. The pay result comes back by handing a result bundle to the service. The second
 * test writes a version into the back end's shared data and removes it afterwards.
 */
package com.chinaums.pppay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.chinaums.pppay.quickpay.service.QuickPayService;
import com.chinaums.pppay.util.UpdateManager;
import com.chinaums.pppay.unify.ServiceManager;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.BackEnd;

/** The plug-in's API and services: unified pay (132), version check and download (133). */
@RunWith(RobolectricTestRunner.class)
public class PluginServicesTest {

    /** Job 132: a UMS quick-pay request through UnifyPayPlugin opens the plug-in; its result reaches the listener. */
    @Test
    public void unifiedPayDispatchesToQuickPayAndReportsTheResult() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        QuickPayService service = Robolectric.setupService(QuickPayService.class);
        // Robolectric doesn't bind services by itself. This maps the service's component to its
        // own binder so that the plug-in's bind reaches this instance.
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, QuickPayService.class),
                service.onBind(new Intent(app, QuickPayService.class)));
        final String[] result = new String[2];
        UnifyPayPlugin plugin = UnifyPayPlugin.getInstance(app).setListener((code, info) -> {
            result[0] = code;
            result[1] = info;
        });
        // Requests are sent only after the bind has given ServiceManager its service handle.
        assertTrue(PppayTestSupport.until(() -> ServiceManager.getInstance().mUmsQuickPayService != null));

        UnifyPayRequest alipay = new UnifyPayRequest();
        alipay.payChannel = UnifyPayRequest.CHANNEL_ALIPAY;
        alipay.payData = "{\"qrCode\":\"https://qr.alipay.example/abc\"}";
        plugin.sendPayRequest(alipay);
        // The result is read right after sendPayRequest, so this refusal must reach the listener
        // within that call.
        assertEquals("1003", result[0]);   // no Alipay client on this device

        UnifyPayRequest ums = new UnifyPayRequest();
        ums.payChannel = UnifyPayRequest.CHANNEL_UMSPAY;
        // Mode "2" and the order fields travel as JSON in payData. The test checks that merOrderId
        // comes out in WelcomeActivity's arguments.
        ums.payData = "{\"merchantId\":\"898370148160001\",\"merchantUserId\":\"U1\",\"merOrderId\":\"M9\",\"amount\":\"100\","
                + "\"mobile\":\"13900001132\",\"sign\":\"s\",\"mode\":\"2\",\"notifyUrl\":\"\",\"orderId\":\"O9\",\"signType\":\"RSA\"}";
        plugin.sendPayRequest(ums);
        Intent welcome = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        // The UMS request reaches WelcomeActivity as a bundle under extra_args, with function code
        // 1000 and the order fields taken from payData.
        Bundle args = welcome.getBundleExtra("extra_args");
        assertEquals(1000, args.getInt("functioncode"));
        assertEquals("M9", args.getString("merOrderId"));

        Bundle paid = new Bundle();
        paid.putString("resultStatus", "0000");
        paid.putString("resultInfo", "ok");
        // Started with EXTRA_PAY_RESULT, the service passes that bundle's resultStatus to the
        // listener, so "0000" arrives as the code.
        service.onStartCommand(new Intent().putExtra(QuickPayService.EXTRA_PAY_RESULT, paid), 0, 1);
        assertEquals("0000", result[0]);
    }

    /** Job 133: a newer plug-in version on the server is offered with its version number. */
    @Test
    public void newerVersionIsOffered() throws Exception {
        // pppay.published is back-end data shared across tests and created on first use. A version
        // placed there is what the version check reports.
        Map<String, String> published = BackEnd.get().store().data("pppay.published", ConcurrentHashMap::new);
        published.put("version", "3.1.0");
        try {
            Robolectric.setupService(QuickPayService.class);   // the plug-in has been opened in this process
            PaySettingActivity a = Robolectric.buildActivity(PaySettingActivity.class).setup().get();
            new UpdateManager(a, new Handler(Looper.getMainLooper())).checkVersionUpdate();
            // The dialog appears after the check's reply, so the wait also allows for a missing
            // dialog or text view.
            assertTrue(PppayTestSupport.until(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content_textview) != null
                    && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content_textview))
                            .getText().toString().contains("3.1.0")));
        } finally {
            // Removed in finally so that a leftover version can't make later tests' screens offer
            // an update.
            published.remove("version");
        }
    }
}
