package com.chinaums.dysmk.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.chinaums.dysmk.activity.setting.CreateGestureActivity;
import com.chinaums.dysmk.manager.DataManager;
import com.chinaums.dysmk.manager.SpUtils;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.manager.logstatusmanager.LoginStatusChangeManager;
import com.chinaums.dysmk.utils.UmsNetRequestUtilsQmf;
import com.chinaums.sddysmk.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.BackEnd;
import stubserver.Store;

/**
 * Jobs 15 and 10 (issue 3's "register, then log in"): the register form and the login form, through
 * ServerAPI to the replacement back end and back.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterThenLoginTest {
    private static final Map<String, String> sms = new ConcurrentHashMap<>();

    @BeforeClass
    public static void backEnd() {
        // the back end "sends" SMS codes to its log: read them there, as the phone's owner would
        final java.io.PrintStream out = System.out;
        System.setOut(new java.io.PrintStream(out, true) {
            @Override
            public void println(String line) {
                Matcher m = Pattern.compile("SMS code for (\\d+): (\\d+)").matcher(String.valueOf(line));
                if (m.find()) sms.put(m.group(1), m.group(2));
                super.println(line);
            }
        });
        BackEnd.get();
    }

    @Before
    public void launcherInit() {
        // what the launcher (WelcomeActivity) sets up before any screen of the app runs
        DataManager.getInstance().init();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no reply from the back end; toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), done.getAsBoolean());
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Fills the register form, asks for the SMS code and registers; returns the screen. */
    static RegisterActivity register(String name, String idNo, String phone, String password) throws Exception {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.edt_id_card_name, name);
        type(reg, R.id.edt_id_card_num, idNo);
        type(reg, R.id.edt_phoneNumber, phone);
        sms.remove(phone);
        reg.findViewById(R.id.btn_getVerifyCode).performClick();
        waitFor(() -> sms.containsKey(phone));
        type(reg, R.id.edt_verifyCode, sms.get(phone));
        type(reg, R.id.edt_passwd, password);
        type(reg, R.id.edt_passwdConfrim, password);
        ((CheckBox) reg.findViewById(R.id.cb_agreement)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(reg.findViewById(R.id.btn_complete).isEnabled());
        reg.findViewById(R.id.btn_complete).performClick();
        return reg;
    }

    /** Opens the login screen on the personal tab and logs in. */
    static LoginActivity login(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        type(login, R.id.edt_userName, phone);
        type(login, R.id.edt_passwd, password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void registerThenLogIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String phone = "13900000911";
        RegisterActivity reg = register("张三", "11010119900307001X", phone, "abc12345");
        waitFor(() -> shadowOf(reg).peekNextStartedActivityForResult() != null);
        Intent gesture = shadowOf(reg).getNextStartedActivityForResult().intent;
        assertEquals(CreateGestureActivity.class.getName(), gesture.getComponent().getClassName());
        Store.User u = BackEnd.get().store().user(phone);
        assertNotNull(u);
        assertEquals("张三", u.name);
        assertEquals(UmsNetRequestUtilsQmf.encryptDongyingPassword("abc12345"), u.password);

        LoginStatusChangeManager.setLogOut();
        SpUtils.saveString(app, "data_key_user_login_phone_number", "");
        LoginActivity login = login(phone, "abc12345");
        waitFor(login::isFinishing);
        assertTrue(LoginStatusChangeManager.isLogin());
        assertEquals(phone, SpUtils.getString(app, "data_key_user_login_phone_number", ""));
        assertEquals(u.password, SpUtils.getString(app, "data_key_user_login_password_token", ""));
        assertEquals(u.userId, UserInfoManager.getInstance().getUserSysId());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        String phone = "13900000912";
        register("李四", "110101199003070038", phone, "abc12345");
        waitFor(() -> BackEnd.get().store().user(phone) != null);
        LoginStatusChangeManager.setLogOut();
        LoginActivity login = login(phone, "abc99999");
        TextView topMsg = login.findViewById(R.id.top_msg);
        waitFor(() -> topMsg.getVisibility() == View.VISIBLE);
        assertEquals("用户名或密码错误", topMsg.getText().toString());
        assertTrue(!login.isFinishing());
        assertTrue(!LoginStatusChangeManager.isLogin());
    }
}
