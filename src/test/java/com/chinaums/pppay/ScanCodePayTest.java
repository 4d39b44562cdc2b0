package com.chinaums.pppay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.chinaums.pppay.quickpay.JavaScriptPlugin;
import com.chinaums.pppay.quickpay.ScanCodePayActivity;
import com.chinaums.pppay.quickpay.ScanCodePayWebViewActivity;
import com.chinaums.pppay.quickpay.service.QuickPayService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Job 117: scan-code pay through the web cashier; the page hands the order to quick pay through the "plugin" object,
 * whose first request stops at MposLib.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanCodePayTest {

    @Test
    public void webCashierHandsTheOrderToQuickPay() throws Exception {
        Bundle b = new Bundle();
        b.putString("scanCodeUrl", "https://qr.pay-gateway.example/bills/qrpay?id=Q1");
        b.putString("merchantUserId", "U1");
        b.putString("mobile", "13900001117");
        b.putString("merchantId", "898370148160001");
        b.putString("bundleName", "com.chinaums.sddysmk");
        b.putString("callerAppName", "dysmk");
        QuickPayService service = Robolectric.setupService(QuickPayService.class);
        service.scanCodePay(b, null);
        Intent web = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ScanCodePayWebViewActivity.class.getName(), web.getComponent().getClassName());

        ScanCodePayWebViewActivity a = Robolectric.buildActivity(ScanCodePayWebViewActivity.class, web).setup().get();
        WebView view = a.findViewById(R.id.web_view);
        assertTrue(Shadows.shadowOf(view).getLastLoadedUrl().startsWith("https://qr.pay-gateway.example/bills/qrpay?id=Q1&merchantUserId=U1"));

        JavaScriptPlugin plugin = (JavaScriptPlugin) Shadows.shadowOf(view).getJavascriptInterface("plugin");
        plugin.payWithFastPay("{\"merchantId\":\"898370148160001\",\"merchantUserId\":\"U1\",\"mobile\":\"13900001117\","
                + "\"merOrderId\":\"M117\",\"amount\":\"1200\",\"mode\":\"1\",\"sign\":\"s\",\"notifyUrl\":\"\"}", "onPay");
        Intent pay = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ScanCodePayActivity.class.getName(), pay.getComponent().getClassName());

        ScanCodePayActivity login = Robolectric.buildActivity(ScanCodePayActivity.class, pay).setup().get();
        assertTrue(PppayTestSupport.until(login::isFinishing));   // its first request stopped at MposLib
        assertTrue(PppayTestSupport.stoppedAtMposLib());
        assertEquals("2000", Shadows.shadowOf(login).getResultIntent().getStringExtra("errCode"));
    }
}
