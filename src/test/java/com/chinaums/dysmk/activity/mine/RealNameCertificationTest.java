/*
 * Drives real-name certification through its chain of activities by hand. Each screen is built,
 * the Intent it started is read from its shadow and used to build the next screen, and results are
 * fed back with receiveResult. Assertions check both the UI outcome and the fields of the stub
 * back end's Store.User. The second test renders the status list before and after the stored user
 * is marked certified, logging in again in between so the app reloads the user's state.
 */
package com.chinaums.dysmk.activity.mine;

import static com.chinaums.dysmk.activity.login.LoginTestSupport.smsCode;
import static com.chinaums.dysmk.activity.login.LoginTestSupport.type;
import static com.chinaums.dysmk.activity.login.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import com.chinaums.dysmk.activity.login.LoginTestSupport;
import com.chinaums.dysmk.activity.setting.SetPayPwdActivity;
import com.chinaums.dysmk.activity.setting.StatusCertificationActivity;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.sddysmk.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/**
 * Job 30: the certification status rows, and job 29: real-name certification with a debit card of the user's own, its SMS code (a wrong one refused) and a new pay
 * password; the account query then reports the user certified.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameCertificationTest {
    /**
     * The card bound during certification; the test later reads it back as the first entry of the
     * user's cards.
     */
    private static final String CARD = "6222020200112233999";

    @BeforeClass
    public static void backEnd() {
        LoginTestSupport.backEnd();
    }

    @Before
    public void setUp() {
        LoginTestSupport.start();
    }

    @Test
    public void certifyWithADebitCardAndSetThePayPassword() throws Exception {
        String phone = "13900000951";
        Store.User u = LoginTestSupport.user(phone, "abc12345", "郑十", "110101199003070150");
        LoginTestSupport.loggedIn(phone, "abc12345");

        RealNameCertificationActivity form = Robolectric.buildActivity(RealNameCertificationActivity.class).setup().get();
        type(form, R.id.et_bank_no_real_name, CARD);
        type(form, R.id.et_mobile_real_name, phone);
        ((CheckBox) form.findViewById(R.id.cb_qmf_agreement)).setChecked(true);
        // Idles the main looper so that work posted by the typing and the ticked agreement box
        // runs before Next is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.tv_next).performClick();
        // The card check goes through the back end, so the test polls until the form has started
        // its next screen for a result.
        waitFor(() -> shadowOf(form).peekNextStartedActivityForResult() != null);
        Intent cardInfo = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(RealNameInputCardInfoActivity.class.getName(), cardInfo.getComponent().getClassName());
        // For this debit card the card-info screen receives cardType "0".
        assertEquals("0", cardInfo.getStringExtra("cardType"));

        // a debit card needs no CVN2/expiry; the ID-card check (job 31) answers OK, then the pay password is set
        RealNameInputCardInfoActivity info = Robolectric.buildActivity(RealNameInputCardInfoActivity.class, cardInfo).setup().get();
        // Next on the card-info screen first starts the OCR screen. Sending RESULT_OK back from it
        // lets the flow go on to the pay-password screen.
        info.findViewById(R.id.tv_next).performClick();
        Intent ocr = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(OCRGetInfoActivity.class.getName(), ocr.getComponent().getClassName());
        shadowOf(info).receiveResult(ocr, Activity.RESULT_OK, null);
        Intent setPwd = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(SetPayPwdActivity.class.getName(), setPwd.getComponent().getClassName());

        SetPayPwdActivity pwd = Robolectric.buildActivity(SetPayPwdActivity.class, setPwd).setup().get();
        // smsCode performs the click and returns the code the stub back end issued to that phone.
        String code = smsCode(phone, () -> pwd.findViewById(R.id.btn_getVerifyCode).performClick());
        // Picks a code that always differs from the real one: 111111 when the real code is 000000,
        // otherwise 000000.
        type(pwd, R.id.edt_verifyCode, code.equals("000000") ? "111111" : "000000");
        type(pwd, R.id.edt_passwd, "147258");
        type(pwd, R.id.edt_passwd_confirm, "147258");
        pwd.findViewById(R.id.btn_complete).performClick();
        waitFor(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The refused code must leave the stored user uncertified.
        assertFalse(u.realNamed);
        type(pwd, R.id.edt_verifyCode, code);
        // Moves main-looper time on by one second after the refused attempt, before complete is
        // clicked again.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        pwd.findViewById(R.id.btn_complete).performClick();
        // On success the password screen finishes with RESULT_OK. The back end then has the user
        // certified and this card stored first in cards, and the app's cached user info reports
        // identify state "11".
        waitFor(pwd::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pwd).getResultCode());
        assertTrue(u.realNamed);
        assertEquals(CARD, u.cards.get(0).get("cardNo"));
        assertEquals("11", UserInfoManager.getInstance().getDyUserInfo().getIdentifyState());
    }

    @Test
    public void statusRowsOpenTheCertificationUntilCertified() throws Exception {
        String phone = "13900000952";
        Store.User u = LoginTestSupport.user(phone, "abc12345", "王十一", "110101199003070271");
        LoginTestSupport.loggedIn(phone, "abc12345");
        StatusCertificationActivity status = Robolectric.buildActivity(StatusCertificationActivity.class).setup().get();
        android.widget.ListView rows = status.findViewById(R.id.lv_status_cert);
        android.view.View row = rows.getAdapter().getView(0, null, rows);
        // Before certification, the first row's sub-label reads "unauthorized", and clicking the
        // row starts the certification form for a result.
        assertEquals(status.getString(R.string.unauthorized),
                ((android.widget.TextView) row.findViewById(R.id.tv_sub_name)).getText().toString());
        rows.performItemClick(row, 0, 0);
        assertEquals(RealNameCertificationActivity.class.getName(),
                shadowOf(status).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // Flipping realNamed on the stored user and logging in again refreshes the user info that
        // a newly built status screen reads. Once the user is certified, clicking the row starts
        // nothing.
        u.realNamed = true;
        LoginTestSupport.loggedIn(phone, "abc12345");
        StatusCertificationActivity certified = Robolectric.buildActivity(StatusCertificationActivity.class).setup().get();
        android.widget.ListView rows2 = certified.findViewById(R.id.lv_status_cert);
        android.view.View row2 = rows2.getAdapter().getView(0, null, rows2);
        assertEquals(certified.getString(R.string.certified),
                ((android.widget.TextView) row2.findViewById(R.id.tv_sub_name)).getText().toString());
        rows2.performItemClick(row2, 0, 0);
        assertEquals(null, shadowOf(certified).getNextStartedActivityForResult());
    }
}
