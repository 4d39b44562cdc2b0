package com.chinaums.dysmk.activity.setting;

import static com.chinaums.dysmk.activity.login.LoginTestSupport.smsCode;
import static com.chinaums.dysmk.activity.login.LoginTestSupport.type;
import static com.chinaums.dysmk.activity.login.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.chinaums.dysmk.activity.login.LoginTestSupport;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.utils.UmsNetRequestUtilsQmf;
import com.chinaums.sddysmk.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackEnd;
import stubserver.Store;

/** Jobs 25 and 26: changing the login password (the old one is checked) and the bound phone (by its SMS code). */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {

    @BeforeClass
    public static void backEnd() {
        LoginTestSupport.backEnd();
    }

    @Before
    public void setUp() {
        LoginTestSupport.start();
    }

    @Test
    public void changeLoginPassword() throws Exception {
        String phone = "13900000941";
        Store.User u = LoginTestSupport.user(phone, "abc12345", "周八", "110101199003070118");
        LoginTestSupport.loggedIn(phone, "abc12345");

        ChangeLoginPwdActivity wrong = Robolectric.buildActivity(ChangeLoginPwdActivity.class).setup().get();
        type(wrong, R.id.et_old_login_pwd, "abc99999");
        type(wrong, R.id.et_new_pay_pwd, "new12345");
        type(wrong, R.id.et_new_pay_pwd_confirm, "new12345");
        wrong.findViewById(R.id.btn_complete_login_pwd).performClick();
        waitFor(() -> "原密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(wrong.isFinishing());

        ChangeLoginPwdActivity change = Robolectric.buildActivity(ChangeLoginPwdActivity.class).setup().get();
        type(change, R.id.et_old_login_pwd, "abc12345");
        type(change, R.id.et_new_pay_pwd, "new12345");
        type(change, R.id.et_new_pay_pwd_confirm, "new12345");
        change.findViewById(R.id.btn_complete_login_pwd).performClick();
        waitFor(change::isFinishing);
        assertEquals(UmsNetRequestUtilsQmf.encryptDongyingPassword("new12345"), u.password);
        LoginTestSupport.loggedIn(phone, "new12345");
    }

    @Test
    public void changePhoneWithTheNewPhonesSmsCode() throws Exception {
        String phone = "13900000942";
        String newPhone = "13900000943";
        LoginTestSupport.user(phone, "abc12345", "吴九", "110101199003070134");
        LoginTestSupport.loggedIn(phone, "abc12345");

        ChangePhoneActivity change = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        type(change, R.id.edt_phoneNumber, newPhone);
        type(change, R.id.edt_verifyCode, smsCode(newPhone, () -> change.findViewById(R.id.btn_getVerifyCode).performClick()));
        change.findViewById(R.id.btn_complete).performClick();
        waitFor(change::isFinishing);
        assertEquals(newPhone, UserInfoManager.getInstance().getPhone());
        Store store = BackEnd.get().store();
        assertNotNull(store.user(newPhone));
        assertNull(store.user(phone).password);
        LoginTestSupport.loggedIn(newPhone, "abc12345");
    }
}
