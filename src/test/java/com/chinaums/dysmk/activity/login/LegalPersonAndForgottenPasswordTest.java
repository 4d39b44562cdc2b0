package com.chinaums.dysmk.activity.login;

import static com.chinaums.dysmk.activity.login.LoginTestSupport.fill;
import static com.chinaums.dysmk.activity.login.LoginTestSupport.smsCode;
import static com.chinaums.dysmk.activity.login.LoginTestSupport.tap;
import static com.chinaums.dysmk.activity.login.LoginTestSupport.type;
import static com.chinaums.dysmk.activity.login.LoginTestSupport.waitFor;
import static com.chinaums.dysmk.fragment.HomeZoneTest.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chinaums.dysmk.activity.DysmkMainActivity;
import com.chinaums.dysmk.activity.setting.CreateGestureActivity;
import com.chinaums.dysmk.manager.SpUtils;
import com.chinaums.dysmk.manager.logstatusmanager.LoginStatusChangeManager;
import com.chinaums.dysmk.utils.UmsNetRequestUtilsQmf;
import com.chinaums.dysmk.view.defineviews.LinearLayoutWithText;
import com.chinaums.sddysmk.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.BackEnd;
import stubserver.Store;

/**
 * The role choice, the legal person's login by credit code, the legal person's
 * registration, and a forgotten login password reset by SMS (a personal user's, and a legal person's).
 */
@RunWith(RobolectricTestRunner.class)
public class LegalPersonAndForgottenPasswordTest {

    @BeforeClass
    public static void backEnd() {
        LoginTestSupport.backEnd();
    }

    @Before
    public void setUp() {
        LoginTestSupport.start();
    }

    @Test
    public void legalPersonChosenOnTheRouterLogsInWithTheCreditCode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginTestSupport.legalPerson("91370500MA3C000001", "13900000981", "abc12345");
        LoginStatusChangeManager.setLogOut();

        LoginRouterActivity router = Robolectric.buildActivity(LoginRouterActivity.class).setup().get();
        router.findViewById(R.id.btn_legal_person_login).performClick();
        Intent toLogin = shadowOf(router).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertEquals(1, SpUtils.getInt(app, "data_key_user_login_role"));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // the role tabs read as the router names the roles; 法人登录 asks for the credit code again
        TextView account = login.findViewById(R.id.edt_userName);
        tapText(login.getWindow().getDecorView(), "个人登录");
        assertEquals(login.getString(R.string.input_your_mobile_number), account.getHint().toString());
        tapText(login.getWindow().getDecorView(), "法人登录");
        assertEquals(login.getString(R.string.input_your_credit_code), account.getHint().toString());
        type(login, R.id.edt_userName, "91370500MA3C000001");
        type(login, R.id.edt_passwd, "abc12345");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        assertTrue(LoginStatusChangeManager.isLogin());
        assertEquals("370500", SpUtils.getString(app, "region", ""));
        assertTrue(SpUtils.getString(app, "data_key_user_legal", "").contains("东营示例有限公司"));
        assertEquals("91370500MA3C000001", SpUtils.getString(app, "data_key_user_login_phone_number_legal_man", ""));
        boolean main = false;
        for (Intent i; (i = shadowOf(login).getNextStartedActivity()) != null; ) {
            main |= DysmkMainActivity.class.getName().equals(i.getComponent().getClassName());
        }
        assertTrue(main);
    }

    /** Fills a row of the legal register form through its input sheet. */
    private static void enter(LegalRgisterActivity reg, int row, String text) {
        reg.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        type(reg, R.id.edittext, text);
        reg.findViewById(com.chinaums.pppay.R.id.btn_ok).performClick();
    }

    @Test
    public void legalPersonRegistersFromTheLoginScreenAndAWrongSmsCodeIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SpUtils.saveInt(app, "data_key_user_login_role", 1);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_register).performClick();
        Intent toRegister = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(LegalRgisterActivity.class.getName(), toRegister.getComponent().getClassName());

        LegalRgisterActivity reg = Robolectric.buildActivity(LegalRgisterActivity.class, toRegister).setup().get();
        LinearLayoutWithText type = reg.findViewById(R.id.lin_type);
        waitFor(() -> !type.getRightText().isEmpty());
        type.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView types = reg.findViewById(R.id.recyclerView);
        types.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("个体工商户", type.getRightText());
        enter(reg, R.id.lin_com, "东营示例商贸有限公司");
        enter(reg, R.id.lin_code, "91370500MA3C000016");
        enter(reg, R.id.lin_legal, "卫六");
        enter(reg, R.id.lin_legal_id, "110101199003070070");
        enter(reg, R.id.lin_legal_phone, "13900000916");
        String code = smsCode("13900000916", () -> reg.findViewById(R.id.txt_get_code).performClick());
        type(reg, R.id.edt_passwd, "abc12345");
        type(reg, R.id.edt_peat_passwd, "abc12345");
        ((CheckBox) reg.findViewById(R.id.check_agrea)).setChecked(true);

        type(reg, R.id.edit_verify, code.equals("000000") ? "111111" : "000000");
        reg.findViewById(R.id.txt_submit).performClick();
        waitFor(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(BackEnd.get().store().user("91370500MA3C000016"));

        type(reg, R.id.edit_verify, code);
        reg.findViewById(R.id.txt_submit).performClick();
        waitFor(() -> shadowOf(reg).peekNextStartedActivityForResult() != null);
        assertEquals(CreateGestureActivity.class.getName(), shadowOf(reg).getNextStartedActivityForResult().intent.getComponent().getClassName());
        Store.User u = BackEnd.get().store().user("91370500MA3C000016");
        assertEquals("02", u.data.get("enterType"));
        assertEquals("13900000916", u.data.get("phone"));
        assertEquals(UmsNetRequestUtilsQmf.encryptDongyingPassword("abc12345"), u.password);
        assertTrue(LoginStatusChangeManager.isLogin());
        assertEquals("91370500MA3C000016", SpUtils.getString(app, "data_key_user_login_phone_number_legal_man", ""));
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        String phone = "13900000982";
        Store.User u = LoginTestSupport.user(phone, "abc12345", "褚四", "110101199003070212");
        LoginStatusChangeManager.setLogOut();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        fill(login, R.id.edt_userName, phone);
        tap(login, R.id.tv_forgetPWD);
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        fill(forget, R.id.edt_phoneNumber, phone);
        fill(forget, R.id.edt_verifyCode, smsCode(phone, () -> tap(forget, R.id.btn_getVerifyCode)));
        fill(forget, R.id.edt_passwd, "fresh2024");
        fill(forget, R.id.edt_passwdConfrim, "fresh2024");
        tap(forget, R.id.btn_complete);
        waitFor(forget::isFinishing);
        assertEquals(UmsNetRequestUtilsQmf.encryptDongyingPassword("fresh2024"), u.password);
        LoginTestSupport.loggedIn(phone, "fresh2024");
    }

    @Test
    public void aLegalPersonsPasswordIsResetOnlyWithThePhoneOfItsCreditCode() throws Exception {
        LoginTestSupport.legalPerson("91370500MA3C000019", "13900000983", "abc12345");
        LoginTestSupport.legalPerson("91370500MA3C000020", "13900000984", "abc12345");
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class, new Intent().putExtra("curRole", 1)).setup().get();
        fill(forget, R.id.edt_creditCode, "91370500MA3C000020");
        fill(forget, R.id.edt_phoneNumber, "13900000983");
        String code = smsCode("13900000983", () -> tap(forget, R.id.btn_getVerifyCode));
        fill(forget, R.id.edt_verifyCode, code);
        fill(forget, R.id.edt_passwd, "fresh2024");
        fill(forget, R.id.edt_passwdConfrim, "fresh2024");
        tap(forget, R.id.btn_complete);
        waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));

        type(forget, R.id.edt_creditCode, "91370500MA3C000019");
        type(forget, R.id.edt_verifyCode, code);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        forget.findViewById(R.id.btn_complete).performClick();
        waitFor(forget::isFinishing);
        assertEquals(UmsNetRequestUtilsQmf.encryptDongyingPassword("fresh2024"), BackEnd.get().store().user("91370500MA3C000019").password);
        assertEquals(UmsNetRequestUtilsQmf.encryptDongyingPassword("abc12345"), BackEnd.get().store().user("91370500MA3C000020").password);
    }
}
