package com.chinaums.dysmk.activity.setting;

import static com.chinaums.dysmk.activity.login.LoginTestSupport.fill;
import static com.chinaums.dysmk.activity.login.LoginTestSupport.smsCode;
import static com.chinaums.dysmk.activity.login.LoginTestSupport.tap;
import static com.chinaums.dysmk.activity.login.LoginTestSupport.type;
import static com.chinaums.dysmk.activity.login.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.chinaums.dysmk.activity.login.LoginTestSupport;
import com.chinaums.sddysmk.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import stubserver.Store;

/** Changing the pay password, and resetting a forgotten one with the bound card and its phone's SMS code. */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordTest {
    private static final String CARD = "6217000200112233888";

    @BeforeClass
    public static void backEnd() {
        LoginTestSupport.backEnd();
    }

    @Before
    public void setUp() {
        LoginTestSupport.start();
    }

    private static Store.User certifiedUser(String phone) {
        Store.User u = LoginTestSupport.user(phone, "abc12345", "钱一", "110101199003070177");
        u.realNamed = true;
        u.payPassword = "cipher-of-the-old-one";
        Map<String, Object> card = new HashMap<>();
        card.put("cardNo", CARD);
        card.put("cardType", "0");
        card.put("cardPhone", phone);
        u.cards.add(card);
        return u;
    }

    @Test
    public void changePayPassword() throws Exception {
        String phone = "13900000961";
        Store.User u = certifiedUser(phone);
        LoginTestSupport.loggedIn(phone, "abc12345");
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        ((ListView) security.findViewById(R.id.lv_account_pay)).performItemClick(null, 1, 1);
        ChangePayPwdActivity change = Robolectric.buildActivity(ChangePayPwdActivity.class,
                shadowOf(security).getNextStartedActivity()).setup().get();
        fill(change, R.id.et_old_pay_pwd, "147258");
        fill(change, R.id.et_new_pay_pwd, "258369");
        fill(change, R.id.et_new_pay_pwd_confirm, "");
        assertFalse(change.findViewById(R.id.btn_confirm_pay_pwd).isEnabled());
        fill(change, R.id.et_new_pay_pwd_confirm, "258369");
        tap(change, R.id.btn_confirm_pay_pwd);
        waitFor(change::isFinishing);
        assertNotEquals("cipher-of-the-old-one", u.payPassword);
    }

    /** The pay password is taken only from a user who has one. */
    @Test
    public void noPayPasswordIsChangedForAUserWhoHasNone() throws Exception {
        String phone = "13900000963";
        Store.User u = certifiedUser(phone);
        u.payPassword = null;
        LoginTestSupport.loggedIn(phone, "abc12345");
        ChangePayPwdActivity change = Robolectric.buildActivity(ChangePayPwdActivity.class).setup().get();
        type(change, R.id.et_old_pay_pwd, "147258");
        type(change, R.id.et_new_pay_pwd, "258369");
        type(change, R.id.et_new_pay_pwd_confirm, "258369");
        change.findViewById(R.id.btn_confirm_pay_pwd).performClick();
        waitFor(() -> "原支付密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(change.isFinishing());
    }

    @Test
    public void resetForgottenPayPasswordWithTheBoundCard() throws Exception {
        String phone = "13900000962";
        Store.User u = certifiedUser(phone);
        LoginTestSupport.loggedIn(phone, "abc12345");

        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        ((ListView) security.findViewById(R.id.lv_account_pay)).performItemClick(null, 0, 0);
        CheckCardIdentifyStateActivity state = Robolectric.buildActivity(CheckCardIdentifyStateActivity.class,
                shadowOf(security).getNextStartedActivity()).setup().get();
        waitFor(() -> state.findViewById(R.id.btn_next).isEnabled());
        fill(state, R.id.edt_bankCardNo, CARD);
        tap(state, R.id.btn_next);
        Intent check = shadowOf(state).getNextStartedActivityForResult().intent;
        assertEquals("0", check.getStringExtra("cardType"));

        CheckCardActivity card = Robolectric.buildActivity(CheckCardActivity.class, check).setup().get();
        fill(card, R.id.edt_mobile, phone);
        tap(card, R.id.btn_next);
        Intent sms = shadowOf(card).getNextStartedActivityForResult().intent;

        ResetPayPasswordVerifySmsCodeActivity verify = Robolectric.buildActivity(ResetPayPasswordVerifySmsCodeActivity.class, sms).setup().get();
        String code = smsCode(phone, () -> tap(verify, R.id.btn_getVerifyCode));
        fill(verify, R.id.edt_verifyCode, code);
        tap(verify, R.id.btn_complete);
        Intent next = shadowOf(verify).getNextStartedActivityForResult().intent;

        ResetPayPwdNewActivity wrongCode = Robolectric.buildActivity(ResetPayPwdNewActivity.class,
                new Intent(next).putExtra("verifyCode", "000000")).setup().get();
        type(wrongCode, R.id.edt_passwd, "369258");
        type(wrongCode, R.id.edt_passwd_confirm, "369258");
        wrongCode.findViewById(R.id.btn_complete).performClick();
        waitFor(() -> "短信验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(wrongCode.isFinishing());
        assertEquals("cipher-of-the-old-one", u.payPassword);

        ResetPayPwdNewActivity reset = Robolectric.buildActivity(ResetPayPwdNewActivity.class, next).setup().get();
        fill(reset, R.id.edt_passwd, "369258");
        fill(reset, R.id.edt_passwd_confirm, "369258");
        tap(reset, R.id.btn_complete);
        waitFor(reset::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());
        assertNotEquals("cipher-of-the-old-one", u.payPassword);
    }
}
