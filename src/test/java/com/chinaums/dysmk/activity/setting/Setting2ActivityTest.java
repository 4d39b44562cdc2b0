package com.chinaums.dysmk.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.chinaums.dysmk.activity.login.LoginActivity;
import com.chinaums.dysmk.activity.login.LoginTestSupport;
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
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

/** The settings screen's rows (replayed after a login), clearing the cache, and logging out to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class Setting2ActivityTest {

    @BeforeClass
    public static void backEnd() {
        LoginTestSupport.backEnd();
    }

    @Before
    public void setUp() {
        LoginTestSupport.start();
    }

    private static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void clearCacheThenLogOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String phone = "13900000931";
        LoginTestSupport.user(phone, "abc12345", "孙七", "110101199003070097");
        LoginTestSupport.loggedIn(phone, "abc12345");
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "page.bin"))) {
            out.write(new byte[2048]);
        }

        Setting2Activity settings = Robolectric.buildActivity(Setting2Activity.class).setup().get();
        ListView rows = settings.findViewById(R.id.lv_setting);
        assertEquals(3, rows.getAdapter().getCount());
        assertTrue(settings.findViewById(R.id.btn_logout).isEnabled());
        rows.performItemClick(rows.getChildAt(2), 2, 2);
        confirm();
        assertFalse(new File(app.getCacheDir(), "page.bin").exists());
        assertEquals("0M", ((TextView) rows.getChildAt(2).findViewById(R.id.tv_sub_name)).getText().toString());

        settings.findViewById(R.id.btn_logout).performClick();
        confirm();
        assertFalse(LoginStatusChangeManager.isLogin());
        assertEquals("", SpUtils.getString(app, "data_key_user_login_phone_number", ""));
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRowClickedLoggedOutOpensItsScreenAfterTheLogin() throws Exception {
        LoginStatusChangeManager.setLogOut();
        ActivityController<Setting2Activity> settings = Robolectric.buildActivity(Setting2Activity.class).setup();
        ListView rows = settings.get().findViewById(R.id.lv_setting);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        assertEquals(LoginActivity.class.getName(), shadowOf(settings.get()).getNextStartedActivityForResult().intent.getComponent().getClassName());
        settings.pause();
        LoginTestSupport.user("13900000932", "abc12345", "钱八", "110101199003070257");
        LoginTestSupport.loggedIn("13900000932", "abc12345");
        Thread.sleep(1000); // the rows take one click a second
        settings.resume();
        assertEquals(StatusCertificationActivity.class.getName(), shadowOf(settings.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
