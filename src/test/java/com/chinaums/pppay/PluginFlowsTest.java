package com.chinaums.pppay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.chinaums.pppay.model.CouponItemInfo;
import com.chinaums.pppay.model.SeedItemInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/** Plug-in paths that go from screen to screen: bound cards, coupons (their list and a coupon's page), reserved phone, trusted devices. */
@RunWith(RobolectricTestRunner.class)
public class PluginFlowsTest {

    /** The row under eight bound cards adds a card once scrolled to on a 1080x1920 screen, under the title row;
     *  the update row shows only from the pay dialog (offline, so the list asks for no key from the native keypad). */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void cardListAddsACard() throws Exception {
        PluginScreensTest.login("13900001125");
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        BasicActivity.seedItemList = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            SeedItemInfo card = new SeedItemInfo();
            card.bankName = "工商银行"; card.bankCardNo = PppayTestSupport.CARD + i; card.cardType = "0"; card.paymentMedium = "1";
            BasicActivity.seedItemList.add(card);
        }
        SelectBankCardActivity cards = Robolectric.buildActivity(SelectBankCardActivity.class,
                PluginScreensTest.intent(SelectBankCardActivity.class).putExtra("pageFrom", "")).setup().get();
        View root = cards.getWindow().getDecorView();
        int[] title = new int[2], name = new int[2];
        cards.findViewById(R.id.uptl_title).getLocationInWindow(title);
        cards.findViewById(R.id.tv_user_name).getLocationInWindow(name);
        assertTrue(title[1] < name[1]);
        assertNull(PppayTestSupport.shown(root, "更新银行卡列表"));
        TextView add = PppayTestSupport.shown(root, "添加银行卡");
        add.requestRectangleOnScreen(new Rect(0, 0, add.getWidth(), add.getHeight()), true);   // the user scrolls down to it
        assertTrue(PppayTestSupport.tap(cards, "添加银行卡"));
        assertEquals(AddCardActivity.class.getName(), Shadows.shadowOf(cards).getNextStartedActivity().getComponent().getClassName());
    }

    /** The pay dialog asks for the user's coupons (the request stops at MposLib), and its pay help page. */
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

    /** The row between the usable and the used coupons is a plain divider, not a blank coupon row with a box to tick. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void couponListDividesUsableFromUsedCouponsWithALine() {
        PluginScreensTest.login("13900001126");
        CouponItemInfo coupon = new CouponItemInfo();
        coupon.couponValue = "5"; coupon.subtitle = "满10元减5元"; coupon.beginTime = coupon.endTime = "20300101000000";
        BasicActivity.couponList.add(coupon);
        BasicActivity.usedCouponList.add(coupon);
        ActivitySelectCoupon a = Robolectric.buildActivity(ActivitySelectCoupon.class, PluginScreensTest.intent(ActivitySelectCoupon.class)).setup().get();
        ShadowLooper.idleMainLooper();
        assertNull(((ListView) a.findViewById(R.id.lv)).getChildAt(2).findViewById(R.id.cb_choiced));
    }

    /** A coupon's rules open its page on the coupon host, which is given no access to the phone's files. */
    @Test
    public void couponRulesOpenItsPageWithoutFileAccess() throws Exception {
        PluginScreensTest.login("13900001127");
        CouponItemInfo coupon = new CouponItemInfo();
        coupon.couponNo = "C127"; coupon.couponValue = "5"; coupon.subtitle = "满10元减5元"; coupon.beginTime = coupon.endTime = "20300101000000";
        BasicActivity.couponList.clear();   // the list that the coupon screens share holds this coupon alone
        BasicActivity.couponList.add(coupon);
        SelectCouponActivity list = Robolectric.buildActivity(SelectCouponActivity.class, PluginScreensTest.intent(SelectCouponActivity.class)).setup().get();
        assertTrue(PppayTestSupport.tap(list, "使用规则"));
        BasicActivity.couponList.clear();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, Shadows.shadowOf(list).getNextStartedActivity()).setup().get();
        WebView view = page.findViewById(R.id.web_view);
        assertTrue(Shadows.shadowOf(view).getLastLoadedUrl().endsWith("/index.php/mp/eventdetail?cno=C127"));
        assertFalse(view.getSettings().getAllowFileAccess());
    }

    /** The card's reserved phone: the SMS code for the new phone is asked for; the request stops at MposLib. */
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

    /** The plug-in home opens the trusted devices page from its row. */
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
