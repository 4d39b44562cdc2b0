package com.chinaums.pppay;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListView;

import com.chinaums.pppay.app.AppManager2;
import com.chinaums.pppay.app.UserSession;
import com.chinaums.pppay.model.UserBasicInfo;
import com.chinaums.pppay.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** The plug-in's screens that open on a request (pay settings, instalments, supported banks): each request stops at MposLib and the screen says so; micro-free's amounts; the NFC pay screen's items. */
@RunWith(RobolectricTestRunner.class)
public class PluginScreensTest {

    /** The plug-in's user, as its token login leaves it. */
    static void login(String phone) {
        AppManager2.init(RuntimeEnvironment.getApplication());   // as the plug-in's first screen does
        UserBasicInfo.USRSYSID = "U" + phone;
        UserBasicInfo.MOBILE = phone;
        UserBasicInfo.REALNAME = "张三";
        UserInfo info = new UserInfo();
        info.usrsysid = UserBasicInfo.USRSYSID;
        UserSession.saveUser(info, phone);
    }

    static Intent intent(Class<?> c) {
        return new Intent(RuntimeEnvironment.getApplication(), c);
    }

    /** The pay settings ask for the user's password-free amount. */
    @Test
    public void paySettingsStopAtTheirRequest() throws Exception {
        login("13900001124");
        Robolectric.buildActivity(PaySettingActivity.class, intent(PaySettingActivity.class)).setup();
        assertTrue(PppayTestSupport.stoppedWithToast());
    }

    /** The instalment plans for the order amount. */
    @Test
    public void instalmentPlansStopAtTheirRequest() throws Exception {
        login("13900001127");
        WelcomeActivity.amount = "120000";
        ActivitySelectInstall a = Robolectric.buildActivity(ActivitySelectInstall.class,
                intent(ActivitySelectInstall.class).putExtra("merchantId", "898370148160001")).setup().get();
        assertTrue(PppayTestSupport.stoppedWithToast());
        View ok = a.findViewById(R.id.bt_confirm);   // 确定 under the plan list
        assertTrue(ok.isShown() && a.listView.getBottom() <= ok.getTop());
    }

    /** The password-free amounts hide when the box is unticked. */
    @Test
    public void microFreeUntickHidesTheAmounts() {
        login("13900001124");
        MicroFreePwdAvtivity a = Robolectric.buildActivity(MicroFreePwdAvtivity.class,
                intent(MicroFreePwdAvtivity.class).putExtra("userFreePwdSetValue", "20000")).setup().get();
        assertNotNull(PppayTestSupport.shown(a.getWindow().getDecorView(), "200元/笔"));
        a.findViewById(R.id.micro_freepwd_checkbox_img).performClick();
        assertNull(PppayTestSupport.shown(a.getWindow().getDecorView(), "200元/笔"));
    }

    /** The banks the plug-in takes cards of. */
    @Test
    public void supportedBanksStopAtTheirRequest() throws Exception {
        login("13900001131");
        Robolectric.buildActivity(SupportCardActivity.class, intent(SupportCardActivity.class).putExtra("pageFrom", "")).setup();
        assertTrue(PppayTestSupport.stoppedWithToast());
    }

    /** The NFC pay screen lists its pay items; with one picked, confirm goes on instead of asking for one. */
    @Test
    public void nfcPayListsItsItems() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        PagePayNfcReceiveActivity a = Robolectric.buildActivity(PagePayNfcReceiveActivity.class).setup().get();
        assertNotNull(PppayTestSupport.shown(a.getWindow().getDecorView(), "中国银行(5678)"));
        Shadows.shadowOf((ListView) a.findViewById(R.id.listview)).performItemClick(0);
        a.findViewById(R.id.confirm_pay).performClick();
        assertNull(ShadowToast.getLatestToast());
    }
}
