package com.chinaums.pppay;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 118: the pay code screen, as the token login opens it, shows its title on top and asks for a code; the request stops at MposLib. */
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
}
