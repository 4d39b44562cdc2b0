/*
 * Logs a user in, seeds the pay-code card list, and opens `VerifySmsCodeActivity` with `bindCard`
 * extras for a new card. It waits until an SMS code has been sent to the card's phone. A wrong
 * code must leave the user's cards unchanged with an error toast. The right code must add the card
 * and open its pay code.
 */
package com.chinaums.pppay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Job 121 (its SMS step): the page checks a further card and has its SMS code sent to the card's phone; the code binds it. */
@RunWith(RobolectricTestRunner.class)
public class BindCardTest {

    @Test
    public void cardIsBoundWithTheSmsCodeOfItsPhone() throws Exception {
        Store.User u = PluginScreensTest.login("13900001121");
        BasicActivity.seedItemList = new ArrayList<>();   // the card list of the pay-code page this was opened from
        Intent start = PluginScreensTest.intent(VerifySmsCodeActivity.class)
                .putExtra("pageFrom", "bindCard").putExtra("statusCode", "0000").putExtra("mobile", "13900001121")
                .putExtra("merchantId", "898370148160001").putExtra("merchantUserId", "U1")
                .putExtra("cardNum", "6217000010001234567").putExtra("cardType", "0").putExtra("bankName", "建设银行")
                .putExtra("bankCode", "0105").putExtra("cardPhoneNum", "13900002121").putExtra("userName", "张三");
        VerifySmsCodeActivity a = Robolectric.buildActivity(VerifySmsCodeActivity.class, start).setup().get();
        // The code goes to the card's phone, 13900002121, not the login mobile; the test polls
        // until it exists.
        assertTrue(PppayTestSupport.until(() -> PppayTestSupport.smsCode("13900002121") != null));
        String code = PppayTestSupport.smsCode("13900002121");

        EditText input = a.findViewById(R.id.ppplugin_input_verifycode);
        // The wrong code is picked so it can never equal the real one: 111111 when the real code
        // is 000000, else 000000.
        input.setText(code.equals("000000") ? "111111" : "000000");
        a.findViewById(R.id.ppplugin_input_verifycode_btn_next).performClick();
        assertTrue(PppayTestSupport.until(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, u.cards.size());

        input.setText(code);
        a.findViewById(R.id.ppplugin_input_verifycode_btn_next).performClick();
        // Binding completes asynchronously; the new second card must carry the card phone.
        assertTrue(PppayTestSupport.until(() -> u.cards.size() == 2));
        assertEquals("13900002121", u.cards.get(1).get("cardPhone"));
        // After binding, the pay-code page is started with the new card's number.
        Intent payCode = PppayTestSupport.nextStarted(a);   // then the pay code of the new card
        assertEquals(DisplayViewPayActivity.class.getName(), payCode.getComponent().getClassName());
        assertEquals("6217000010001234567", payCode.getStringExtra("cardNum"));
    }
}
