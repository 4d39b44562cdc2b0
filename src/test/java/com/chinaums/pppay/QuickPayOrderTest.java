package com.chinaums.pppay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.chinaums.pppay.quickpay.service.QuickPayService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * A merchant order through QuickPayService.payOrder → WelcomeActivity, whose first request (the
 * timestamp) stops at MposLib's missing native library; the caller hears of it as a failure.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickPayOrderTest {

    static Bundle order(String phone) {
        Bundle b = new Bundle();
        b.putString("merchantId", "898370148160001");
        b.putString("merchantUserId", "U1");
        b.putString("mobile", phone);
        b.putString("merOrderId", "M0001");
        b.putString("amount", "1200");
        b.putString("mode", "2");
        b.putString("notifyUrl", "");
        b.putString("sign", "abc");
        return b;
    }

    /** Runs the started WelcomeActivity and hands its report to the service, as the plug-in does; returns the report. */
    public static Bundle runPlugIn(QuickPayService service, Intent welcome) throws Exception {
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class, welcome).setup().get();
        assertTrue(PppayTestSupport.until(a::isFinishing));
        Intent report = null;
        for (Intent i; (i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (i.hasExtra(QuickPayService.EXTRA_PAY_RESULT)) report = i;
        }
        service.onStartCommand(report, 0, 2);
        return report.getBundleExtra(QuickPayService.EXTRA_PAY_RESULT);
    }

    @Test
    public void payOrderStopsAtTheFirstRequestAndReportsTheFailure() throws Exception {
        QuickPayService service = Robolectric.setupService(QuickPayService.class);
        final Bundle[] heard = new Bundle[1];
        service.payOrder(order("13900001116"), bundle -> heard[0] = bundle);
        runPlugIn(service, Shadows.shadowOf(service).getNextStartedActivity());
        assertTrue(PppayTestSupport.stoppedAtMposLib());
        assertEquals("2000", heard[0].getString("resultStatus"));
        assertEquals("网络请求失败，请稍后重试", heard[0].getString("resultInfo"));
    }

    /** The order check before any request: an unsigned order is returned as failed. */
    @Test
    public void unsignedOrderIsReturnedAsFailedWithoutLoggingIn() throws Exception {
        Bundle order = order("13900006116");
        order.remove("sign");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class).putExtra("extra_args", order);
        WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class, start).setup().get();
        Intent result = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("fail", result.getBundleExtra("pay_result").getString("resultStatus"));
        assertNull(PppayTestSupport.nextStarted(a));
    }
}
