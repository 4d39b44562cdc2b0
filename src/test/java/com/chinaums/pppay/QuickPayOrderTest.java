/*
 * Follows a merchant order from QuickPayService.payOrder to the first pay screen. payOrder starts
 * WelcomeActivity, which logs the user in and starts a screen chosen from the user's cards and the
 * order's mode. order builds the merchant's bundle for 1200 fen. In mode 2 a callback receives the
 * result bundle, which the test routes back through onStartCommand. The user gets one bound card
 * from userWithCard, and the second test adds another before paying.
 */
package com.chinaums.pppay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.chinaums.pppay.quickpay.DialogQuickPayActivity;
import com.chinaums.pppay.quickpay.service.QuickPayService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.HashMap;
import java.util.Map;

import stubserver.Store;

/** Job 116: a merchant order paid through QuickPayService.payOrder → WelcomeActivity → token login → the pay dialog. */
@RunWith(RobolectricTestRunner.class)
public class QuickPayOrderTest {

    /**
     * The amount is in fen: 1200 shows as ¥12.00 on the quick-pay dialog.
     */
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
        // Mode "1" with a null callback: this test checks only the screens that get started, not a
        // result.
        service.payOrder(order("13900001116"), null);
        Intent welcome = Shadows.shadowOf(service).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());

        // nextStarted runs the main looper until WelcomeActivity's login replies end in a new
        // screen, or returns null after its limit.
        Intent next = PppayTestSupport.nextStarted(Robolectric.buildActivity(WelcomeActivity.class, welcome).setup().get());
        assertNotNull(next);
        assertEquals(DialogInputPwdActivity.class.getName(), next.getComponent().getClassName());
        // With a single bound card, that card is passed on as the one to pay with.
        assertEquals(PppayTestSupport.CARD, next.getStringExtra("cardNum"));
    }

    /** Mode "2": the caller waits for the result; with two cards the quick-pay dialog opens, and closing it reports "1000". */
    @Test
    public void modeTwoOpensTheQuickPayDialogAndReportsItsCancel() throws Exception {
        Store.User u = PppayTestSupport.userWithCard("13900002116");
        // Copies the first card's bank, type and phone under a new number, so the user has two
        // cards.
        Map<String, Object> second = new HashMap<>(u.cards.get(0));
        second.put("cardNo", "6225880012345678");
        u.cards.add(second);
        QuickPayService service = Robolectric.setupService(QuickPayService.class);
        final String[] result = new String[1];
        Bundle order = order("13900002116");
        order.putString("mode", "2");
        // The callback keeps only resultStatus from the bundle the service reports.
        service.payOrder(order, bundle -> result[0] = bundle.getString("resultStatus"));
        Intent welcome = Shadows.shadowOf(service).getNextStartedActivity();

        Intent quick = PppayTestSupport.nextStarted(Robolectric.buildActivity(WelcomeActivity.class, welcome).setup().get());
        assertEquals(DialogQuickPayActivity.class.getName(), quick.getComponent().getClassName());
        DialogQuickPayActivity dialog = Robolectric.buildActivity(DialogQuickPayActivity.class, quick).setup().get();
        assertEquals("¥12.00", ((TextView) dialog.findViewById(R.id.pay_amount)).getText().toString());

        // Closing the dialog starts QuickPayService with the result. Robolectric records that
        // start but doesn't run it, so the test hands the intent to onStartCommand itself, and the
        // callback then gets "1000".
        dialog.findViewById(R.id.dialog_close_img).performClick();
        Intent report = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        service.onStartCommand(report, 0, 2);
        assertEquals("1000", result[0]);
    }
}
