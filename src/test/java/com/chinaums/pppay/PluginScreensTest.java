package com.chinaums.pppay;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.chinaums.pppay.app.AppManager2;
import com.chinaums.pppay.app.UserSession;
import com.chinaums.pppay.model.UserBasicInfo;
import com.chinaums.pppay.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The plug-in's screens that open on a request (jobs 124, 127, 131): each request stops at MposLib and the screen says so. */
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

    /** Job 124: the pay settings ask for the user's password-free amount. */
    @Test
    public void paySettingsStopAtTheirRequest() throws Exception {
        login("13900001124");
        Robolectric.buildActivity(PaySettingActivity.class, intent(PaySettingActivity.class)).setup();
        assertTrue(PppayTestSupport.stoppedWithToast());
    }

    /** Job 127: the instalment plans for the order amount. */
    @Test
    public void instalmentPlansStopAtTheirRequest() throws Exception {
        login("13900001127");
        WelcomeActivity.amount = "120000";
        Robolectric.buildActivity(ActivitySelectInstall.class,
                intent(ActivitySelectInstall.class).putExtra("merchantId", "898370148160001")).setup();
        assertTrue(PppayTestSupport.stoppedWithToast());
    }

    /** Job 131: the banks the plug-in takes cards of. */
    @Test
    public void supportedBanksStopAtTheirRequest() throws Exception {
        login("13900001131");
        Robolectric.buildActivity(SupportCardActivity.class, intent(SupportCardActivity.class).putExtra("pageFrom", "")).setup();
        assertTrue(PppayTestSupport.stoppedWithToast());
    }
}
