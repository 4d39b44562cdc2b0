package com.chinaums.pppay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackEnd;
import stubserver.Store;

/** Job 118: the plug-in opened to show a pay code; the merchant takes it and the pay status poll ends in the result. */
@RunWith(RobolectricTestRunner.class)
public class PayCodeTest {

    @Test
    public void payCodeIsShownAndThePaidOrderOpensTheResult() throws Exception {
        Store.User u = PppayTestSupport.userWithCard("13900001118");
        u.data.put("pppay.freePwd", "50000");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class)
                .putExtra("mode", "1").putExtra("merchantId", "898370148160001").putExtra("merchantUserId", "U1")
                .putExtra("mobile", "13900001118").putExtra("sign", "abc");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, start).setup().get();
        Intent show = PppayTestSupport.nextStarted(welcome);
        assertEquals(DisplayViewPayActivity.class.getName(), show.getComponent().getClassName());
        String sn = show.getStringExtra("paySn");

        DisplayViewPayActivity pay = Robolectric.buildActivity(DisplayViewPayActivity.class, show).setup().get();
        assertEquals(sn, ((TextView) pay.findViewById(R.id.code_content)).getText().toString());

        assertTrue(PppayTestSupport.merchantScan(sn, "1200").contains("\"state\":\"1\""));
        Intent result = PppayTestSupport.nextStarted(pay);
        assertEquals(ActivityPayResult.class.getName(), result.getComponent().getClassName());
        assertEquals("1200", result.getStringExtra("orderAmt"));
        // the code was taken: a second scan is refused
        assertTrue(PppayTestSupport.merchantScan(sn, "1200").contains("2008"));
    }
}
