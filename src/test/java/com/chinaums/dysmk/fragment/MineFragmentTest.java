package com.chinaums.dysmk.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.chinaums.dysmk.activity.CardsTestSupport;
import com.chinaums.dysmk.activity.DysmkMainActivity;
import com.chinaums.dysmk.activity.login.LoginActivity;
import com.chinaums.dysmk.activity.login.LoginTestSupport;
import com.chinaums.dysmk.activity.mine.AboutActivity;
import com.chinaums.dysmk.activity.mine.UserInfoActivity;
import com.chinaums.dysmk.activity.setting.AccountSecurityActivity;
import com.chinaums.dysmk.activity.setting.Setting2Activity;
import com.chinaums.dysmk.app.MyApplication;
import com.chinaums.dysmk.manager.SpUtils;
import com.chinaums.dysmk.manager.logstatusmanager.LoginStatusChangeManager;
import com.chinaums.sddysmk.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The 我的 tab: the user shown, settings, the account's screens, and a login first when logged out. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @BeforeClass
    public static void backEnd() {
        LoginTestSupport.backEnd();
    }

    @Before
    public void setUp() {
        LoginTestSupport.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        SpUtils.saveString(app, "CHECK_FIRST", MyApplication.getVersionName());
    }

    private static DysmkMainActivity mineTab() {
        ActivityController<DysmkMainActivity> c = Robolectric.buildActivity(DysmkMainActivity.class).setup();
        c.newIntent(new Intent().putExtra(DysmkMainActivity.FRAGMENT_TAG, "3"));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return c.get();
    }

    private static String clickRow(DysmkMainActivity main, int list, int row) {
        ListView lv = main.findViewById(list);
        lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void loggedInTheTabShowsTheUserAndOpensItsScreens() throws Exception {
        LoginTestSupport.user("13900000971", "abc12345", "冯二", "110101199003070193");
        LoginTestSupport.loggedIn("13900000971", "abc12345");
        DysmkMainActivity main = mineTab();
        assertEquals("冯二", ((TextView) main.findViewById(R.id.tv_user_name_mine)).getText().toString());
        assertEquals("1101**********0193", ((TextView) main.findViewById(R.id.tv_cert_No_mine)).getText().toString());
        CardsTestSupport.layOut(main);
        int[] name = new int[2], rows = new int[2];
        main.findViewById(R.id.tv_user_name_mine).getLocationInWindow(name);
        main.findViewById(R.id.lv_mine1).getLocationInWindow(rows);
        assertTrue(name[1] < rows[1] && main.findViewById(R.id.user_logo).getHeight() > 0); // the header above the menu rows
        main.findViewById(R.id.img_setting).performClick();
        assertEquals(Setting2Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(AccountSecurityActivity.class.getName(), clickRow(main, R.id.lv_mine2, 0));
        main.findViewById(R.id.layout_login).performClick(); // 账号设置
        assertEquals(UserInfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedOutAnAccountRowAsksForLoginFirst() {
        LoginStatusChangeManager.setLogOut();
        DysmkMainActivity main = mineTab();
        ListView rows = main.findViewById(R.id.lv_mine1);
        assertEquals("身份认证", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(AboutActivity.class.getName(), clickRow(main, R.id.lv_mine3, 0));
        assertEquals(LoginActivity.class.getName(), clickRow(main, R.id.lv_mine2, 0));
    }
}
