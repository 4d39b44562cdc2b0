package com.chinaums.dysmk.activity.payCenter;

import static com.chinaums.dysmk.activity.CardsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.chinaums.cscanb.views.activity.PayCenterActivity;
import com.chinaums.sddysmk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 94: the amount of a scanned UnionPay QR order is typed and handed on to the scan-pay center in fen. */
@RunWith(RobolectricTestRunner.class)
public class CScanBInputAmountActivityTest {

    @Test
    public void theTypedAmountGoesOnInFenAndZeroIsRefused() throws Exception {
        login("13900000094");
        Intent scanned = new Intent().putExtra("merchant.name", "东营便利店").putExtra("order.id", "Q94001");
        CScanBInputAmountActivity a = Robolectric.buildActivity(CScanBInputAmountActivity.class, scanned).setup().get();
        EditText amount = a.findViewById(R.id.edt_amount);

        amount.setText("0.00");
        a.findViewById(R.id.btn_confirm).performClick();
        assertTrue(waitUntil(() -> "请输入有效金额！".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(a).getNextStartedActivity());

        Thread.sleep(1100); // the button takes one click a second
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        amount.setText("12.50");
        a.findViewById(R.id.btn_confirm).performClick();
        assertTrue(waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null));
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(PayCenterActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("1250", pay.getStringExtra("order.txnAmt"));
        assertEquals("Q94001", pay.getStringExtra("order.id"));
    }
}
