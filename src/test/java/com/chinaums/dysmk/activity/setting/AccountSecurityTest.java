package com.chinaums.dysmk.activity.setting;

import static com.chinaums.dysmk.activity.login.LoginTestSupport.smsCode;
import static com.chinaums.dysmk.activity.login.LoginTestSupport.type;
import static com.chinaums.dysmk.activity.login.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.chinaums.dysmk.activity.login.LoginTestSupport;
import com.chinaums.dysmk.cons.Consts;
import com.chinaums.dysmk.manager.SpUtils;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.utils.UmsNetRequestUtilsQmf;
import com.chinaums.sddysmk.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackEnd;
import stubserver.Store;

/**
 * The account and security menu, the gesture turned off or reset after the login password is asked
 * again, and changing the login password (the old one is checked) and the bound phone (by its SMS code, a wrong one refused).
 */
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

    /** Types the login password into the dialog that the screen shows, and confirms. */
    private static void password(String password) {
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(password);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void menuRowsAndTheGestureTurnedOffAndOnWithThePassword() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String phone = "13900000944";
        LoginTestSupport.user(phone, "abc12345", "郑十", "110101199003070150");
        LoginTestSupport.loggedIn(phone, "abc12345");
        SpUtils.saveInt(app, phone + "gesture_login_state", Consts.GestureState.SETTED);
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        ((ListView) security.findViewById(R.id.lv_account_login)).performItemClick(null, 1, 1);
        assertEquals(ChangePhoneActivity.class.getName(), shadowOf(security).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.VISIBLE, security.findViewById(R.id.layout_gesture_reset).getVisibility());

        // a wrong password resets nothing
        security.findViewById(R.id.layout_gesture_reset).performClick();
        password("abc99999");
        waitFor(() -> "用户名或密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(security).getNextStartedActivity());

        View gesture = security.findViewById(R.id.gesture_opt);
        int on = ((GradientDrawable) gesture.getBackground()).getColor().getDefaultColor();
        gesture.performClick();
        password("abc12345");
        waitFor(() -> SpUtils.getInt(app, phone + "gesture_login_state") == Consts.GestureState.CANCEL);
        assertEquals(View.INVISIBLE, security.findViewById(R.id.layout_gesture_reset).getVisibility());
        assertNotEquals(on, ((GradientDrawable) gesture.getBackground()).getColor().getDefaultColor()); // on and off look apart

        // turned on again, it is drawn anew
        Thread.sleep(1000); // the switch takes one click a second
        security.findViewById(R.id.gesture_opt).performClick();
        password("abc12345");
        waitFor(() -> shadowOf(security).peekNextStartedActivity() != null);
        assertEquals(CreateGestureActivity.class.getName(), shadowOf(security).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLegalPersonTurnsTheGestureOffWithThePassword() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String creditCode = "91370500MA3C000045";
        LoginTestSupport.legalPerson(creditCode, "13900000945", "abc12345");
        SpUtils.saveInt(app, "data_key_user_login_role", 1);
        LoginTestSupport.loggedIn(creditCode, "abc12345");
        SpUtils.saveInt(app, creditCode + "gesture_login_state_legal_person", Consts.GestureState.SETTED);
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        security.findViewById(R.id.gesture_opt).performClick();
        password("abc12345");
        waitFor(() -> SpUtils.getInt(app, creditCode + "gesture_login_state_legal_person") == Consts.GestureState.CANCEL);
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
        String code = smsCode(newPhone, () -> change.findViewById(R.id.btn_getVerifyCode).performClick());
        type(change, R.id.edt_verifyCode, code.equals("000000") ? "111111" : "000000");
        change.findViewById(R.id.btn_complete).performClick();
        waitFor(() -> "短信验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNull(BackEnd.get().store().user(newPhone));
        type(change, R.id.edt_verifyCode, code);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        change.findViewById(R.id.btn_complete).performClick();
        waitFor(change::isFinishing);
        assertEquals(newPhone, UserInfoManager.getInstance().getPhone());
        Store store = BackEnd.get().store();
        assertNotNull(store.user(newPhone));
        assertNull(store.user(phone).password);
        LoginTestSupport.loggedIn(newPhone, "abc12345");
    }
}
