package com.chinaums.pppay;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 118: the pay code screen, as the token login opens it, asks for a code; the request stops at MposLib. */
@RunWith(RobolectricTestRunner.class)
public class PayCodeTest {

    @Test
    public void payCodeStopsAtItsRequest() throws Exception {
        PluginScreensTest.login("13900001118");
        Intent show = PluginScreensTest.intent(DisplayViewPayActivity.class)
                .putExtra("cardNum", PppayTestSupport.CARD).putExtra("merchantUserId", "U1").putExtra("paymentMedium", "1");
        Robolectric.buildActivity(DisplayViewPayActivity.class, show).setup();
        assertTrue(PppayTestSupport.stoppedWithToast());
    }
}
