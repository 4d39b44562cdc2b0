package com.chinaums.pppay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.Bundle;

import com.chinaums.pppay.quickpay.service.QuickPayService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Job 116: a merchant order paid through QuickPayService.payOrder → WelcomeActivity → token login → the pay dialog. */
@RunWith(RobolectricTestRunner.class)
public class QuickPayOrderTest {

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

    @Test
    public void payOrderLogsInAndOpensThePasswordDialogWithTheDefaultCard() throws Exception {
        PppayTestSupport.userWithCard("13900001116");
        QuickPayService service = Robolectric.setupService(QuickPayService.class);
        service.payOrder(order("13900001116"), null);
        Intent welcome = Shadows.shadowOf(service).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());

        Intent next = PppayTestSupport.nextStarted(Robolectric.buildActivity(WelcomeActivity.class, welcome).setup().get());
        assertNotNull(next);
        assertEquals(DialogInputPwdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PppayTestSupport.CARD, next.getStringExtra("cardNum"));
    }
}
