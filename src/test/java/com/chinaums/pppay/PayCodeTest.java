package com.chinaums.pppay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import com.chinaums.pppay.model.SeedItemInfo;
import com.chinaums.pppay.quickpay.service.QuickPayService;
import com.chinaums.pppay.util.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;

/** The pay code screen, as the token login opens it, shows its title on top and asks for a code; the request stops at MposLib. */
@RunWith(RobolectricTestRunner.class)
public class PayCodeTest {

    @Test
    public void payCodeStopsAtItsRequest() throws Exception {
        PluginScreensTest.login("13900001118");
        Intent show = PluginScreensTest.intent(DisplayViewPayActivity.class)
                .putExtra("cardNum", PppayTestSupport.CARD).putExtra("merchantUserId", "U1").putExtra("paymentMedium", "1");
        DisplayViewPayActivity a = Robolectric.buildActivity(DisplayViewPayActivity.class, show).setup().get();
        assertSame(a.findViewById(R.id.top_bar_layout), a.findViewById(R.id.uptl_title).getParent()); // 确认付款 in the top bar
        // online: no offline notice, and the full-screen code only once the code is tapped
        assertFalse(a.findViewById(R.id.offline_pay_prompt).isShown() || a.findViewById(R.id.code_fullscreen_image).isShown()
                || a.findViewById(R.id.scancode_fullscreen_view).isShown());
        assertTrue(PppayTestSupport.stoppedWithToast());
    }

    /** The pay code screen for a user whose cards (with their seeds) are kept on the phone, before this session fetched its list. */
    @Test
    public void payCodeOpensWithACardKeptOnThePhone() throws Exception {
        PluginScreensTest.login("13900001119");
        SeedItemInfo card = new SeedItemInfo();
        card.bankName = "工商银行"; card.bankCardNo = PppayTestSupport.CARD; card.cardType = "0"; card.paymentMedium = "1"; card.seed = "0123456789ABCDEF";
        ArrayList<SeedItemInfo> kept = new ArrayList<>();
        kept.add(card);
        Common.saveBindSeedCardInfo(RuntimeEnvironment.getApplication(), null, kept, "0");
        BasicActivity.seedItemList = null;
        Intent show = PluginScreensTest.intent(DisplayViewPayActivity.class)
                .putExtra("cardNum", PppayTestSupport.CARD).putExtra("merchantUserId", "U1").putExtra("paymentMedium", "1");
        DisplayViewPayActivity a = Robolectric.buildActivity(DisplayViewPayActivity.class, show).setup().get();
        assertFalse(a.isFinishing());
    }

    /** The result screen of a paid order tells the caller of the success when the user goes back. */
    @Test
    public void paidResultReachesTheCallerAsASuccess() {
        PluginScreensTest.login("13900001120");
        ActivityPayResult result = Robolectric.buildActivity(ActivityPayResult.class, PluginScreensTest.intent(ActivityPayResult.class)
                .putExtra("orderState", "1").putExtra("orderAmt", "100")).setup().get();
        result.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent told;
        do {
            told = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!QuickPayService.class.getName().equals(told.getComponent().getClassName()));
        assertEquals("0000", told.getBundleExtra("pay_result").getString("resultStatus"));
        assertTrue(result.isFinishing());
    }
}
