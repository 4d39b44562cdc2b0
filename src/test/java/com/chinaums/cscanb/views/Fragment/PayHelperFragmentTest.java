package com.chinaums.cscanb.views.Fragment;

import static com.chinaums.dysmk.activity.CardsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.chinaums.cscanb.ScanPayTestSupport.typePin;

import android.content.Intent;
import android.widget.TextView;

import com.chinaums.cscanb.views.activity.PayCenterActivity;
import com.chinaums.sddysmk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** The scanned order (extras, no request data) is paid in PayHelperFragment with the user's bound card. */
@RunWith(RobolectricTestRunner.class)
public class PayHelperFragmentTest {

    @Test
    public void theScannedOrderShowsWithTheFirstBoundCard() throws Exception {
        Store.User u = login("13900000194");
        bankCard(u, "6222020000009876", "0");
        Intent scanned = new Intent().putExtra("qrcode", "https://qr.95516.com/00010000/62229400")
                .putExtra("order.txnNo", "T94001").putExtra("order.txnAmt", "1250")
                .putExtra("merchant.name", "东营便利店");
        PayCenterActivity a = Robolectric.buildActivity(PayCenterActivity.class, scanned).setup().get();

        assertTrue(waitUntil(() -> a.findViewById(R.id.pay_way_tv) != null
                && ((TextView) a.findViewById(R.id.pay_way_tv)).getText().toString().contains("工商银行")));
        assertEquals("东营便利店", ((TextView) a.findViewById(R.id.order_id_tv)).getText().toString());
        assertTrue(((TextView) a.findViewById(R.id.amount_tv)).getText().toString().contains("12.50"));
    }

    @Test
    public void payingWithNoBoundCardAsksForOne() throws Exception {
        login("13900000195");
        Intent scanned = new Intent().putExtra("qrcode", "https://qr.95516.com/00010000/62229401")
                .putExtra("order.txnNo", "T94002").putExtra("order.txnAmt", "300")
                .putExtra("merchant.name", "东营便利店");
        PayCenterActivity a = Robolectric.buildActivity(PayCenterActivity.class, scanned).setup().get();
        assertTrue(waitUntil(() -> a.findViewById(R.id.pay_way_tv) != null
                && "请绑定银行卡用于支付".equals(((TextView) a.findViewById(R.id.pay_way_tv)).getText().toString())));

        a.findViewById(R.id.confirm_pay_btn).performClick();
        typePin(a, "135790");
        assertEquals(a.getString(R.string.ppl_bind_card_empty_prompt), ShadowToast.getTextOfLatestToast());
    }
}
