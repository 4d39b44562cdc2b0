package com.chinaums.pppay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.chinaums.pppay.quickpay.service.QuickPayService;
import com.chinaums.pppay.quickpay.service.UmsQuickPayResultListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.BackEnd;
import stubserver.Store;

/** Job 116: a merchant order paid through QuickPayService.payOrder → WelcomeActivity → token login → routing. */
@RunWith(RobolectricTestRunner.class)
public class QuickPayOrderTest {

    static Store.User userWithCard(String phone) {
        Store.User u = BackEnd.get().store().register(phone, "pw123456");
        u.payPassword = "cipher-123456";
        u.name = "张三";
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("cardNo", "6222020200112233445");
        c.put("bankCode", "0102");
        c.put("bankName", "工商银行");
        c.put("cardType", "0");
        c.put("cardPhone", phone);
        u.cards.add(c);
        Map<String, Long> devices = new HashMap<>();
        devices.put(com.chinaums.pppay.util.Common.getDeviceId(RuntimeEnvironment.getApplication()), 0L);
        u.data.put("pppay.devices", devices);
        return u;
    }

    static Bundle order(String phone) {
        Bundle b = new Bundle();
        b.putString("merchantId", "898370148160001");
        b.putString("merchantUserId", "U1");
        b.putString("mobile", phone);
        b.putString("merOrderId", "M0001");
        b.putString("amount", "1200");
        b.putString("mode", "1");
        b.putString("notifyUrl", "");
        b.putString("sign", "abc");
        return b;
    }

    /** Runs the welcome screen until it has started its next screen (the replies come from the back end). */
    static Intent runWelcome(Intent start) throws Exception {
        ActivityController<WelcomeActivity> c = Robolectric.buildActivity(WelcomeActivity.class, start).setup();
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
            Intent next = Shadows.shadowOf(c.get()).peekNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void payOrderLogsInAndOpensThePasswordDialogWithTheDefaultCard() throws Exception {
        userWithCard("13900001116");
        QuickPayService service = Robolectric.setupService(QuickPayService.class);
        service.payOrder(order("13900001116"), null);
        Intent welcome = Shadows.shadowOf(service).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());

        Intent next = runWelcome(welcome);
        assertNotNull(next);
        assertEquals(DialogInputPwdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("6222020200112233445", next.getStringExtra("cardNum"));
    }
}
