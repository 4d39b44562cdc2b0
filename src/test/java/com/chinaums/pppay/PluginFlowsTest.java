package com.chinaums.pppay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;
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

/** Plug-in jobs that go from screen to screen: bound cards (125), coupons (126), reserved phone (128), trusted devices (130). */
@RunWith(RobolectricTestRunner.class)
public class PluginFlowsTest {

    /** Job 125: the row under the bound cards adds a card (offline, so the list asks for no key from the native keypad). */
    @Test
    public void cardListAddsACard() throws Exception {
        PluginScreensTest.login("13900001125");
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        SelectBankCardActivity cards = Robolectric.buildActivity(SelectBankCardActivity.class,
                PluginScreensTest.intent(SelectBankCardActivity.class).putExtra("pageFrom", "")).setup().get();
        assertTrue(PppayTestSupport.tap(cards, "添加银行卡"));
        assertEquals(AddCardActivity.class.getName(), Shadows.shadowOf(cards).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 126: the pay dialog asks for the user's coupons (the request stops at MposLib); job 131: its pay help page. */
    @Test
    public void payDialogAsksForTheCouponsAndOpensItsHelp() throws Exception {
        PluginScreensTest.login("13900001126");
        Intent start = PluginScreensTest.intent(DialogInputPwdActivity.class)
                .putExtra("pageFrom", WelcomeActivity.class.getSimpleName()).putExtra("cardNum", PppayTestSupport.CARD)
                .putExtra("bankName", "工商银行").putExtra("cardType", "0").putExtra("paymentMedium", "1");
        DialogInputPwdActivity a = Robolectric.buildActivity(DialogInputPwdActivity.class, start).setup().get();
        assertTrue(PppayTestSupport.until(PppayTestSupport::stoppedAtMposLib));

        ShadowDialog.getLatestDialog().findViewById(R.id.pay_help_icon).performClick();
        Intent help = Shadows.shadowOf(a).getNextStartedActivity();
        HelpActivity helpPage = Robolectric.buildActivity(HelpActivity.class, help).setup().get();
        assertEquals("https://www.payplugin.example/Info/2882703",
                Shadows.shadowOf((WebView) helpPage.findViewById(R.id.help_webview)).getLastLoadedUrl());
    }

    /** Job 128: the card's reserved phone: the SMS code for the new phone is asked for; the request stops at MposLib. */
    @Test
    public void reservedPhoneChangeStopsAtTheSmsRequest() throws Exception {
        PluginScreensTest.login("13900001128");
        Intent start = PluginScreensTest.intent(ActivityModifyPhoneNumber.class)
                .putExtra("cardNum", PppayTestSupport.CARD).putExtra("dcType", "0");
        ActivityModifyPhoneNumber a = Robolectric.buildActivity(ActivityModifyPhoneNumber.class, start).setup().get();
        ((EditText) a.findViewById(R.id.ppplugin_input_phone_number)).setText("13900002128");
        a.findViewById(R.id.ppplugin_get_verifycode_again_btn).performClick();
        assertTrue(PppayTestSupport.stoppedWithToast());
    }

    /** Job 130: the plug-in home opens the trusted devices page from its row. */
    @Test
    public void homeOpensTrustedDevices() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(PppayTestSupport.tap(home, "设备管理"));
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(DevicesActivity.class.getName(), next.getComponent().getClassName());
        DevicesActivity devices = Robolectric.buildActivity(DevicesActivity.class, next).setup().get();
        assertNotNull(((ListView) devices.findViewById(R.id.other_device_list)).getAdapter());
    }
}
