package com.chinaums.dysmk.activity.login;

import static com.chinaums.dysmk.activity.login.LoginTestSupport.login;
import static com.chinaums.dysmk.activity.login.LoginTestSupport.smsCode;
import static com.chinaums.dysmk.activity.login.LoginTestSupport.type;
import static com.chinaums.dysmk.activity.login.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chinaums.dysmk.activity.setting.CreateGestureActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackEnd;
import stubserver.Store;

/**
 * Register, then log in: the register form, the login form and the
 * new-device SMS step, through ServerAPI to the replacement back end and back.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterThenLoginTest {

    @BeforeClass
    public static void backEnd() {
        LoginTestSupport.backEnd();
    }

    @Before
    public void setUp() {
        LoginTestSupport.start();
    }

    static RegisterActivity register(String name, String idNo, String phone, String password) throws Exception {
        return LoginTestSupport.register(name, idNo, phone, password, null);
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

        SpUtils.saveString(app, "data_key_user_login_phone_number", "");
        LoginActivity login = login(phone, "abc12345");
        waitFor(login::isFinishing);
        assertTrue(LoginStatusChangeManager.isLogin());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(phone, SpUtils.getString(app, "data_key_user_login_phone_number", ""));
        assertEquals(u.password, SpUtils.getString(app, "data_key_user_login_password_token", ""));
        assertEquals(u.userId, UserInfoManager.getInstance().getUserSysId());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndAnExistingPhoneIsRefused() throws Exception {
        String phone = "13900000912";
        register("李四", "110101199003070038", phone, "abc12345");
        waitFor(() -> BackEnd.get().store().user(phone) != null);
        LoginActivity login = login(phone, "abc99999");
        TextView topMsg = login.findViewById(R.id.top_msg);
        waitFor(() -> topMsg.getVisibility() == View.VISIBLE);
        assertEquals("用户名或密码错误", topMsg.getText().toString());
        assertFalse(login.isFinishing());
        assertFalse(LoginStatusChangeManager.isLogin());

        // the uniqueness check answers "0" for a registered phone: the field is cleared, no SMS goes out
        RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(again, R.id.edt_phoneNumber, phone);
        again.findViewById(R.id.btn_getVerifyCode).performClick();
        TextView phoneField = again.findViewById(R.id.edt_phoneNumber);
        waitFor(() -> phoneField.getText().length() == 0);
    }

    @Test
    public void aNewDeviceLogsInWithTheSmsCode() throws Exception {
        String phone = "13900000913";
        LoginTestSupport.user(phone, "abc12345", "王五", "110101199003070054");
        // the account has logged in from another phone before
        android.content.ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "another-phone");
        LoginTestSupport.loggedIn(phone, "abc12345");
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "this-phone");

        LoginActivity login = login(phone, "abc12345");
        // the login's loading dialog shows first: wait for the one that asks to certify the device
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && LoginTestSupport.button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), login.getString(R.string.affirm)) != null);
        LoginTestSupport.button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), login.getString(R.string.affirm)).performClick();
        Intent cert = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(DeviceCertificationActivity.class.getName(), cert.getComponent().getClassName());
        assertEquals(phone, cert.getStringExtra("login_mobile"));

        DeviceCertificationActivity device = Robolectric.buildActivity(DeviceCertificationActivity.class, cert).setup().get();
        type(device, R.id.edt_verifyCode, smsCode(phone, () -> shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))));
        device.findViewById(R.id.btn_login).performClick();
        waitFor(device::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(device).getResultCode());
        assertTrue(LoginStatusChangeManager.isLogin());
    }
}
