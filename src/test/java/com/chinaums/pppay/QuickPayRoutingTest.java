/*
 * Drives WelcomeActivity with an order bundle under "extra_args" and checks which screen it starts
 * for each user state held in the back end's Store. route() is the shared path: it brings up the
 * back end, sets up the welcome screen and returns the intent that screen started next. The first
 * test walks three users through the unknown, untrusted-device and no-password states. Between
 * those steps it sends the add-card and identity-verify requests directly. The second test removes
 * the signature from an order and expects a failed result delivered to a service, with no screen
 * started.
 */
package com.chinaums.pppay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.chinaums.pppay.net.action.GetIdVerifySmsCodeAction;
import com.chinaums.pppay.net.action.IdentityVerifyAction;
import com.chinaums.pppay.util.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import stubserver.BackEnd;
import stubserver.Store;

/** The routing of job 116 by the user's state on the back end, and the order check before any request. */
@RunWith(RobolectricTestRunner.class)
public class QuickPayRoutingTest {

    /**
     * Returns whatever PppayTestSupport.nextStarted reports for the welcome screen after setup.
     * The order goes in under "extra_args".
     */
    static Intent route(Bundle order) throws Exception {
        BackEnd.get();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class).putExtra("extra_args", order);
        return PppayTestSupport.nextStarted(Robolectric.buildActivity(WelcomeActivity.class, start).setup().get());
    }

    @Test
    public void eachUserStateOpensItsScreen() throws Exception {
        // No user is set up for this number beforehand, so routing leads to adding a card with
        // pageFrom "registerOrRealName".
        Intent unknown = route(QuickPayOrderTest.order("13900003116"));
        assertEquals(AddCardActivity.class.getName(), unknown.getComponent().getClassName());
        assertEquals("registerOrRealName", unknown.getStringExtra("pageFrom"));
        // job 121 begins there: the card number is checked against the banks served
        AddCardActivity add = Robolectric.buildActivity(AddCardActivity.class, unknown).setup().get();
        EditText number = add.findViewById(R.id.ppplugin_add_cardnum_input);
        // The back end is expected to refuse this card number, so the test waits for the refusal
        // toast rather than for a new screen.
        number.setText("9999000011112222");
        add.findViewById(R.id.ppplugin_add_cardnum_btn_next).performClick();
        assertTrue(PppayTestSupport.until(() -> "暂不支持该银行卡".equals(ShadowToast.getTextOfLatestToast())));
        // The back end accepts this number, and the next screen receives the bank name and a
        // key_cvn2 of "1" returned for it.
        number.setText("6225880012345678");
        add.findViewById(R.id.ppplugin_add_cardnum_btn_next).performClick();
        Intent cardInfo = PppayTestSupport.nextStarted(add);
        assertEquals(InputCardInfoActivity.class.getName(), cardInfo.getComponent().getClassName());
        assertEquals("招商银行", cardInfo.getStringExtra("bankName"));
        assertEquals("1", cardInfo.getStringExtra("key_cvn2"));

        Store.User newDevice = PppayTestSupport.userWithCard("13900004116");
        // The user has a card but an empty device map, so this device is not trusted. Routing
        // therefore opens identity verification with statusCode "0001".
        newDevice.data.put("pppay.devices", new HashMap<String, Long>());
        Intent verify = route(QuickPayOrderTest.order("13900004116"));
        assertEquals(IdentityVerifyActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals("0001", verify.getStringExtra("statusCode"));
        // job 120 past its keypad (native): the SMS code to the user's phone and the password make the device trusted
        WelcomeActivity at = Robolectric.buildActivity(WelcomeActivity.class).get();
        GetIdVerifySmsCodeAction.Request sms = new GetIdVerifySmsCodeAction.Request();
        sms.mobileNo = "13900004116";
        PayPasswordRulesTest.send(at, sms, GetIdVerifySmsCodeAction.Response.class);
        IdentityVerifyAction.Request id = new IdentityVerifyAction.Request();
        id.msgType = "71000685";
        id.mobileNo = "13900004116";
        // This must be the id Common.getDeviceId gives for this app, because the next route() call
        // expects this same device to be trusted.
        id.deviceId = Common.getDeviceId(at);
        // The code is read back for the number the SMS request above sent it to, so the two
        // requests must run in this order.
        id.authCode = PppayTestSupport.smsCode("13900004116");
        id.keyId = PayPasswordRulesTest.key(at);
        id.acctCipher = "cipher-123456";
        assertEquals("0000", PayPasswordRulesTest.send(at, id, IdentityVerifyAction.Response.class)[0]);
        // The same user and order are routed again, and after the successful verification they now
        // reach the password dialog.
        Intent trusted = route(QuickPayOrderTest.order("13900004116"));
        assertEquals(DialogInputPwdActivity.class.getName(), trusted.getComponent().getClassName());

        // Once the card user's pay password is cleared, routing asks for one to be set, with
        // pageFrom "accountActivate".
        PppayTestSupport.userWithCard("13900005116").payPassword = null;
        Intent activate = route(QuickPayOrderTest.order("13900005116"));
        assertEquals(SetPasswordActivity.class.getName(), activate.getComponent().getClassName());
        assertEquals("accountActivate", activate.getStringExtra("pageFrom"));
    }

    @Test
    public void unsignedOrderIsReturnedAsFailedWithoutLoggingIn() throws Exception {
        BackEnd.get();
        Bundle order = QuickPayOrderTest.order("13900006116");
        // Without the "sign" entry the order is refused before any request is made. The result
        // comes back as a started service carrying pay_result with resultStatus "fail", and no
        // activity is started.
        order.remove("sign");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class).putExtra("extra_args", order);
        WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class, start).setup().get();
        Intent result = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("fail", result.getBundleExtra("pay_result").getString("resultStatus"));
        assertNull(PppayTestSupport.nextStarted(a));
    }
}
