/*
 * Walks plug-in flows that span several screens against the stub back end: the pay dialog's coupon
 * fetch with its help and coupon pages, changing a card's reserved phone by SMS, and opening
 * trusted devices from home. Tests log a user in through PluginScreensTest.login and build each
 * next activity from the intent the previous screen started. While replies arrive,
 * PppayTestSupport.until runs the main looper. Assertions check both the screens and the back
 * end's Store.User, so a change must reach the stored data, not only the UI.
 */
package com.chinaums.pppay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.Store;

/** Plug-in jobs that go from screen to screen: coupons (126), reserved phone (128), trusted devices (130). */
@RunWith(RobolectricTestRunner.class)
public class PluginFlowsTest {

    /**
     * Builds one coupon in the shape the back end keeps under "pppay.coupons". Only the number and
     * end date vary between calls, so the end date is what separates the two coupons below.
     */
    static Map<String, String> coupon(String no, String endTime) {
        Map<String, String> c = new HashMap<>();
        c.put("couponNo", no);
        c.put("couponValue", "5元");
        c.put("subtitle", "满10元减5元");
        c.put("beginTime", "20200101");
        c.put("endTime", endTime);
        c.put("origAmt", "1000");
        return c;
    }

    /** Job 126: the pay dialog fetches the user's coupons; the usable ones are offered on the coupon page. */
    @Test
    public void payDialogOffersTheUsableCoupons() throws Exception {
        Store.User u = PluginScreensTest.login("13900001126");
        List<Map<String, String>> coupons = new ArrayList<>();
        // C1 ends far in the future and C2 ended one day after it began, so only C1 is expected in
        // couponList.
        coupons.add(coupon("C1", "20991231"));
        coupons.add(coupon("C2", "20200102"));
        u.data.put("pppay.coupons", coupons);
        // couponList is a static field on BasicActivity and outlives a single test. It is emptied
        // first so that leftovers don't break the size check.
        BasicActivity.couponList.clear();

        Intent start = PluginScreensTest.intent(DialogInputPwdActivity.class)
                .putExtra("pageFrom", WelcomeActivity.class.getSimpleName()).putExtra("cardNum", PppayTestSupport.CARD)
                .putExtra("bankName", "工商银行").putExtra("cardType", "0").putExtra("paymentMedium", "1");
        DialogInputPwdActivity a = Robolectric.buildActivity(DialogInputPwdActivity.class, start).setup().get();
        assertTrue(PppayTestSupport.until(() -> BasicActivity.couponList.size() == 1));
        assertEquals("C1", BasicActivity.couponList.get(0).couponNo);

        // The pay screen's controls live in a dialog, so they are found through the latest dialog
        // rather than through the activity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.pay_help_icon).performClick();   // job 131: the pay help page
        Intent help = Shadows.shadowOf(a).getNextStartedActivity();
        HelpActivity helpPage = Robolectric.buildActivity(HelpActivity.class, help).setup().get();
        assertEquals("https://www.payplugin.example/Info/2882703",
                Shadows.shadowOf((WebView) helpPage.findViewById(R.id.help_webview)).getLastLoadedUrl());

        dialog.findViewById(R.id.dialog_inputpwd_coupondesc_layout).performClick();
        // Each performClick leaves one started intent, and getNextStartedActivity takes them in
        // order. That is why the help intent must be taken before this one.
        Intent select = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(ActivitySelectCoupon.class.getName(), select.getComponent().getClassName());
        ActivitySelectCoupon page = Robolectric.buildActivity(ActivitySelectCoupon.class, select).setup().get();
        assertTrue(((ListView) page.findViewById(R.id.lv)).getAdapter().getCount() > 1);
    }

    /** Job 128: the card's reserved phone is changed with the SMS code sent to the new phone; a wrong code is refused. */
    @Test
    public void reservedPhoneChangesWithTheSmsCodeOfTheNewPhone() throws Exception {
        Store.User u = PluginScreensTest.login("13900001128");
        Intent start = PluginScreensTest.intent(ActivityModifyPhoneNumber.class)
                .putExtra("cardNum", PppayTestSupport.CARD).putExtra("dcType", "0");
        ActivityModifyPhoneNumber a = Robolectric.buildActivity(ActivityModifyPhoneNumber.class, start).setup().get();
        ((EditText) a.findViewById(R.id.ppplugin_input_phone_number)).setText("13900002128");
        a.findViewById(R.id.ppplugin_get_verifycode_again_btn).performClick();
        // The SMS code appears only in the back end's log, which PppayTestSupport captures.
        // Waiting for it means the send request has completed.
        assertTrue(PppayTestSupport.until(() -> PppayTestSupport.smsCode("13900002128") != null));
        String code = PppayTestSupport.smsCode("13900002128");

        // Picks a code that surely differs from the one sent: 111111 if the real code is 000000,
        // otherwise 000000.
        String wrong = code.equals("000000") ? "111111" : "000000";
        ((EditText) a.findViewById(R.id.ppplugin_input_verifycode)).setText(wrong);
        a.findViewById(R.id.ppplugin_input_verifycode_btn_next).performClick();
        // The wrong code must show the error toast and leave the card's stored phone unchanged.
        assertTrue(PppayTestSupport.until(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("13900001128", u.cards.get(0).get("cardPhone"));

        ((EditText) a.findViewById(R.id.ppplugin_input_verifycode)).setText(code);
        a.findViewById(R.id.ppplugin_input_verifycode_btn_next).performClick();
        // After the right code the screen finishes itself, and only then is the stored card phone
        // checked.
        assertTrue(PppayTestSupport.until(a::isFinishing));
        assertEquals("13900002128", u.cards.get(0).get("cardPhone"));
    }

    /** Job 130: the plug-in home opens the trusted devices page. */
    @Test
    public void homeOpensTrustedDevices() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.liner_devices).performClick();
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(DevicesActivity.class.getName(), next.getComponent().getClassName());
        DevicesActivity devices = Robolectric.buildActivity(DevicesActivity.class, next).setup().get();
        // Only the presence of an adapter is checked, so an empty device list still passes.
        assertNotNull(((ListView) devices.findViewById(R.id.other_device_list)).getAdapter());
    }
}
