package com.chinaums.pppay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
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

    /** Opens the plug-in to show a pay code (mode "1" from the host) and returns the pay code screen's intent. */
    static Intent openPayCode(String phone) throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class)
                .putExtra("mode", "1").putExtra("merchantId", "898370148160001").putExtra("merchantUserId", "U1")
                .putExtra("mobile", phone).putExtra("sign", "abc");
        Intent show = PppayTestSupport.nextStarted(Robolectric.buildActivity(WelcomeActivity.class, start).setup().get());
        assertEquals(DisplayViewPayActivity.class.getName(), show.getComponent().getClassName());
        return show;
    }

    @Test
    public void payCodeIsShownAndThePaidOrderOpensTheResult() throws Exception {
        Store.User u = PppayTestSupport.userWithCard("13900001118");
        u.data.put("pppay.freePwd", "50000");
        Intent show = openPayCode("13900001118");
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

    /** Job 128's risk check: a large amount asks for the SMS code sent to the card's phone, then for the pay password. */
    @Test
    public void largeAmountAsksForTheCardPhoneSmsThenThePassword() throws Exception {
        PppayTestSupport.userWithCard("13900002118");
        Intent show = openPayCode("13900002118");
        DisplayViewPayActivity pay = Robolectric.buildActivity(DisplayViewPayActivity.class, show).setup().get();
        PppayTestSupport.merchantScan(show.getStringExtra("paySn"), "150000");
        Intent risk = PppayTestSupport.nextStarted(pay);
        assertEquals(ActivityPayCodeRiskVerifySmsCode.class.getName(), risk.getComponent().getClassName());
        assertEquals("13900002118", risk.getStringExtra("cardPhoneNum"));

        ActivityPayCodeRiskVerifySmsCode sms = Robolectric.buildActivity(ActivityPayCodeRiskVerifySmsCode.class, risk).setup().get();
        assertTrue(PppayTestSupport.until(() -> PppayTestSupport.smsCode("13900002118") != null));
        ((EditText) sms.findViewById(R.id.ppplugin_input_verifycode)).setText(PppayTestSupport.smsCode("13900002118"));
        sms.findViewById(R.id.ppplugin_input_verifycode_btn_next).performClick();
        Intent password = PppayTestSupport.nextStarted(pay);   // the next status poll asks for the password
        assertEquals(ActivityInputPayPassword.class.getName(), password.getComponent().getClassName());
    }
}
