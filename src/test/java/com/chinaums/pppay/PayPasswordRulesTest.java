/*
 * Sends the pay-password and quick-pay requests straight through NetManager against the stub back
 * end, without the keypad screens that would build them. send turns the asynchronous callback into
 * a three-slot result, key fetches a key id, and modify and pay build the requests that carry one.
 * Each test logs a user in first. The ciphers are plain marker strings: "cipher-123456" is the pay
 * password userWithCard stores, so it counts as the right one.
 */
package com.chinaums.pppay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.chinaums.pppay.app.NetManager;
import com.chinaums.pppay.net.AbstractNetCallback;
import com.chinaums.pppay.net.action.GetRandomKeyAction;
import com.chinaums.pppay.net.action.ModifyPayPwdAction;
import com.chinaums.pppay.net.action.QuickPayAction;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.net.base.BaseRequest2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

/**
 * The pay-password requests behind jobs 119/122/123 past the secure keypad (native): the cipher goes with a key
 * id the server issued, once; a wrong password comes back to the callback's onError with the server's code.
 */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordRulesTest {

    /**
     * Returns {code, keyId, message}. Slot 0 is "0000" on success or the server's code on error,
     * slot 1 is set only for a GetRandomKeyAction reply, and slot 2 holds the error message. It
     * waits by running the main looper until slot 0 is filled, and the assertion fails if no reply
     * comes in time.
     */
    static String[] send(Context c, BaseRequest2 req, Class<? extends BaseResponse> type) throws Exception {
        // A final array lets the anonymous callback write results that this method then reads.
        final String[] out = new String[3];
        NetManager.request(c, req, NetManager.TIMEOUT.FAST, type, false, new AbstractNetCallback() {
            @Override
            public void onSuccess(Context context, BaseResponse r) {
                // A success reply carries no code here, so "0000" is filled in to make success and
                // error comparable in slot 0.
                out[0] = "0000";
                if (r instanceof GetRandomKeyAction.Response) out[1] = ((GetRandomKeyAction.Response) r).keyId;
            }

            @Override
            public void onError(Context context, String code, String msg, BaseResponse r) {
                out[0] = code;
                out[2] = msg;
            }
        });
        assertTrue(PppayTestSupport.until(() -> out[0] != null));
        return out;
    }

    /**
     * Asks for a fresh key id and returns null if that request fails, because slot 1 is set only
     * on a successful random-key reply.
     */
    static String key(Context c) throws Exception {
        GetRandomKeyAction.Request r = new GetRandomKeyAction.Request();
        r.msgType = "71000085";
        return send(c, r, GetRandomKeyAction.Response.class)[1];
    }

    /**
     * The new and confirmation ciphers always get the same value, so these requests never test a
     * mismatched confirmation.
     */
    static ModifyPayPwdAction.Request modify(String keyId, String old, String now) {
        ModifyPayPwdAction.Request r = new ModifyPayPwdAction.Request();
        r.msgType = "71000089";
        r.keyId = keyId;
        r.acctCipher = old;
        r.newAcctCipher = now;
        r.confirmAcctCipher = now;
        return r;
    }

    @Test
    public void wrongPasswordAndUsedKeyAreRefused() throws Exception {
        Store.User u = PluginScreensTest.login("13900001123");
        Context c = Robolectric.buildActivity(PaySettingActivity.class).setup().get();

        // k1 is spent by the first request even though it fails on the wrong old password. Reusing
        // it with the right password is then refused with 2007, so each attempt needs its own key.
        String k1 = key(c);
        String[] wrong = send(c, modify(k1, "cipher-000000", "cipher-654321"), ModifyPayPwdAction.Response.class);
        assertEquals("2004", wrong[0]);
        assertEquals("支付密码错误", wrong[2]);
        assertEquals("2007", send(c, modify(k1, "cipher-123456", "cipher-654321"), ModifyPayPwdAction.Response.class)[0]);

        // With a fresh key and the right old password the change succeeds, and the stored password
        // on the back end becomes the new cipher.
        assertEquals("0000", send(c, modify(key(c), "cipher-123456", "cipher-654321"), ModifyPayPwdAction.Response.class)[0]);
        assertEquals("cipher-654321", u.payPassword);
    }

    /** The pay step of job 116 (QuickPayInputPasswordActivity, past its keypad): an order is paid once, with a bound card. */
    @Test
    public void orderIsPaidOnceWithABoundCard() throws Exception {
        PluginScreensTest.login("13900002123");
        Context c = Robolectric.buildActivity(PaySettingActivity.class).setup().get();
        // This card number isn't one userWithCard binds, so the pay is refused with 2001.
        assertEquals("2001", send(c, pay(key(c), "6225880012345678"), QuickPayAction.Response.class)[0]);
        assertEquals("0000", send(c, pay(key(c), PppayTestSupport.CARD), QuickPayAction.Response.class)[0]);
        // Paying order M-123 a second time is refused with 2008, even with a fresh key.
        assertEquals("2008", send(c, pay(key(c), PppayTestSupport.CARD), QuickPayAction.Response.class)[0]);
    }

    /**
     * Every request pays order M-123 with the right cipher, so only the card and the order's state
     * change the outcome between calls.
     */
    static QuickPayAction.Request pay(String keyId, String card) {
        QuickPayAction.Request r = new QuickPayAction.Request();
        r.msgType = "29903189";
        r.orderId = "M-123";
        r.pAccount = card;
        r.keyId = keyId;
        r.acctCipher = "cipher-123456";
        return r;
    }
}
