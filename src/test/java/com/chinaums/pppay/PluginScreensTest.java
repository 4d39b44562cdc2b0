/*
 * Checks screens that show state kept by the back end: the password-free amount on pay settings,
 * instalment plans for an order amount, and the supported bank list. login is the shared setup
 * that PayPasswordRulesTest and PluginFlowsTest also call. It registers a user with a card and
 * fills both the static UserBasicInfo fields and the saved session. The screens fill their views
 * after asynchronous replies, so the checks wait with PppayTestSupport.until.
 */
package com.chinaums.pppay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.chinaums.pppay.app.UserSession;
import com.chinaums.pppay.model.UserBasicInfo;
import com.chinaums.pppay.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import stubserver.Store;

/** The plug-in's screens that show the user's state from the back end (jobs 124, 127, 131). */
@RunWith(RobolectricTestRunner.class)
public class PluginScreensTest {

    /**
     * UserBasicInfo's fields are static, so the last login in the process decides which user every
     * later screen sees.
     */
    static Store.User login(String phone) {
        Store.User u = PppayTestSupport.userWithCard(phone);
        UserBasicInfo.USRSYSID = u.userId;
        UserBasicInfo.MOBILE = phone;
        UserBasicInfo.REALNAME = u.name;
        // The saved session gets only the user id and the phone; the name goes into UserBasicInfo
        // alone.
        UserInfo info = new UserInfo();
        info.usrsysid = u.userId;
        UserSession.saveUser(info, phone);
        return u;
    }

    static Intent intent(Class<?> c) {
        return new Intent(RuntimeEnvironment.getApplication(), c);
    }

    /** Job 124: the pay settings show the user's password-free amount kept by the back end. */
    @Test
    public void paySettingsShowThePasswordFreeAmount() throws Exception {
        // The back end keeps the amount in fen, so 20000 must appear as 200 yuan per payment.
        login("13900001124").data.put("pppay.freePwd", "20000");
        PaySettingActivity a = Robolectric.buildActivity(PaySettingActivity.class, intent(PaySettingActivity.class)).setup().get();
        TextView amount = a.findViewById(R.id.layout_micro_freepwd_switch);
        assertTrue(PppayTestSupport.until(() -> amount.getText().toString().equals("200元/笔")));

        // choosing 300 yuan goes to the password (the keypad, native) with the amount in fen
        a.findViewById(R.id.layout_micro_freepwd_set).performClick();
        Intent choose = Shadows.shadowOf(a).getNextStartedActivity();
        // The current amount is passed on unchanged, still in fen.
        assertEquals("20000", choose.getStringExtra("userFreePwdSetValue"));
        MicroFreePwdAvtivity m = Robolectric.buildActivity(MicroFreePwdAvtivity.class, choose).setup().get();
        ListView options = m.findViewById(R.id.lv);
        // Clicks the row at position 2. The assertion below ties that row to 300 yuan, passed on
        // as 30000 fen.
        options.performItemClick(null, 2, 2);
        m.findViewById(R.id.tv_settings).performClick();
        Intent pwd = Shadows.shadowOf(m).getNextStartedActivity();
        assertEquals(ActivityInputPayPassword.class.getName(), pwd.getComponent().getClassName());
        assertEquals("30000", pwd.getStringExtra("userFreePwdValue"));
    }

    /** Job 127: the instalment plans for the order amount come from the back end. */
    @Test
    public void instalmentPlansForTheOrderAmount() throws Exception {
        login("13900001127");
        // The order amount is read from WelcomeActivity's static field, not from the intent:
        // 120000 fen shows as 1200.00.
        WelcomeActivity.amount = "120000";
        ActivitySelectInstall a = Robolectric.buildActivity(ActivitySelectInstall.class,
                intent(ActivitySelectInstall.class).putExtra("merchantId", "898370148160001")).setup().get();
        ListView plans = a.findViewById(R.id.lv);
        assertTrue(PppayTestSupport.until(() -> plans.getAdapter().getCount() == 3));
        // substring(1) drops the leading currency sign so that only the number is compared.
        assertEquals("1200.00", ((TextView) a.findViewById(R.id.tv_order_amount_value)).getText().toString().substring(1));
        UserBasicInfo.CERTNO = "370502199001011234";   // a real-named user may open the pay settings (124)
        a.findViewById(R.id.uptl_text_btn).performClick();
        assertEquals(PaySettingActivity.class.getName(), Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 131: the banks the plug-in takes cards of. */
    @Test
    public void supportedBanksAreListed() throws Exception {
        login("13900001131");
        SupportCardActivity a = Robolectric.buildActivity(SupportCardActivity.class,
                intent(SupportCardActivity.class).putExtra("pageFrom", "")).setup().get();
        ListView banks = a.findViewById(R.id.ppplugin_support_card_list);
        // The adapter may still be null while the reply is pending, so the condition checks that
        // before asking for its count.
        assertTrue(PppayTestSupport.until(() -> banks.getAdapter() != null && banks.getAdapter().getCount() > 0));
    }
}
