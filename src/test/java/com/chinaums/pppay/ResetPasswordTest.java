/*
 * Checks that a licence from the forgot-password SMS step allows exactly one pay-password reset.
 * VerifySmsCodeActivity is started in forgetPwd mode with the bound card's details, and the SMS
 * code the back end issued is typed in. The licence is then taken from the SetPasswordActivity
 * intent, and the reset request is sent directly with it twice.
 */
package com.chinaums.pppay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.chinaums.pppay.net.action.ResetPayPwdAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

/**
 * Job 122: a forgotten pay password; the bound card's SMS code gives a licence, with which the new password
 * (set on the keypad screen, native) is taken once.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

    @Test
    public void cardSmsCodeGivesTheLicenceForOneReset() throws Exception {
        Store.User u = PluginScreensTest.login("13900001122");
        Intent start = PluginScreensTest.intent(VerifySmsCodeActivity.class)
                .putExtra("pageFrom", "forgetPwd").putExtra("mobile", "13900001122")
                .putExtra("cardNum", PppayTestSupport.CARD).putExtra("cardType", "0").putExtra("bankName", "工商银行")
                .putExtra("bankCode", "0102").putExtra("cardPhoneNum", "13900001122").putExtra("userName", "张三");
        VerifySmsCodeActivity a = Robolectric.buildActivity(VerifySmsCodeActivity.class, start).setup().get();
        // The screen requests the code by itself, so the loop waits until the back end holds a
        // code for this number before typing it.
        assertTrue(PppayTestSupport.until(() -> PppayTestSupport.smsCode("13900001122") != null));
        ((EditText) a.findViewById(R.id.ppplugin_input_verifycode)).setText(PppayTestSupport.smsCode("13900001122"));
        a.findViewById(R.id.ppplugin_input_verifycode_btn_next).performClick();
        Intent set = PppayTestSupport.nextStarted(a);
        assertEquals(SetPasswordActivity.class.getName(), set.getComponent().getClassName());
        String licence = set.getStringExtra("licenseCode");

        ResetPayPwdAction.Request reset = new ResetPayPwdAction.Request();
        reset.msgType = "71000087";
        reset.licenseCode = licence;
        reset.keyId = PayPasswordRulesTest.key(a);
        reset.acctCipher = "cipher-777777";
        reset.confirmAcctCipher = "cipher-777777";
        assertEquals("0000", PayPasswordRulesTest.send(a, reset, ResetPayPwdAction.Response.class)[0]);
        // The stored pay password is now the cipher that was sent, which shows the reset reached
        // the user's record.
        assertEquals("cipher-777777", u.payPassword);
        // Reusing the same licence is refused with "2006", so one reset uses the licence up.
        assertEquals("2006", PayPasswordRulesTest.send(a, reset, ResetPayPwdAction.Response.class)[0]);
    }
}
