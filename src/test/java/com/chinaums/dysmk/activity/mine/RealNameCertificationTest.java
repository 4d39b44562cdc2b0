package com.chinaums.dysmk.activity.mine;

import static com.chinaums.dysmk.activity.login.LoginTestSupport.fill;
import static com.chinaums.dysmk.activity.login.LoginTestSupport.smsCode;
import static com.chinaums.dysmk.activity.login.LoginTestSupport.tap;
import static com.chinaums.dysmk.activity.login.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;

import com.chinaums.dysmk.activity.DysmkMainActivity;
import com.chinaums.dysmk.activity.card.EleIdCardActivity;
import com.chinaums.dysmk.activity.login.LoginTestSupport;
import com.chinaums.dysmk.activity.setting.SetPayPwdActivity;
import com.chinaums.dysmk.activity.setting.StatusCertificationActivity;
import com.chinaums.dysmk.app.MyApplication;
import com.chinaums.dysmk.manager.SpUtils;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.sddysmk.R;
import com.wildma.idcardcamera.camera.CameraActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/**
 * The certification status rows, and real-name certification from the 我的 tab with a debit card
 * of the user's own, the ID card's OCR and the face check, its SMS code (a wrong one refused) and a new pay password;
 * the account query then reports the user certified.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameCertificationTest {
    private static final String CARD = "6222020200112233999";

    @BeforeClass
    public static void backEnd() {
        LoginTestSupport.backEnd();
    }

    @Before
    public void setUp() {
        LoginTestSupport.start();
    }

    /** Builds the screen that `from` started for a result. */
    private static <T extends Activity> T opened(Activity from, Class<T> cls) throws InterruptedException {
        waitFor(() -> shadowOf(from).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Hands the result of a screen that finished back to the screen that started it. */
    private static void returned(Activity from, Activity done) throws InterruptedException {
        waitFor(done::isFinishing);
        shadowOf(from).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    @Test
    public void certifyFromTheMineTabThroughOcrAndTheFaceCheck() throws Exception {
        String phone = "13900000951";
        Store.User u = LoginTestSupport.user(phone, "abc12345", "郑十", "110101199003070150");
        LoginTestSupport.loggedIn(phone, "abc12345");
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        SpUtils.saveString(app, "CHECK_FIRST", MyApplication.getVersionName());
        ActivityController<DysmkMainActivity> main = Robolectric.buildActivity(DysmkMainActivity.class).setup();
        main.newIntent(new Intent().putExtra(DysmkMainActivity.FRAGMENT_TAG, "3"));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).clearNextStartedActivities();
        ListView rows = main.get().findViewById(R.id.lv_mine1);
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        Intent toForm = shadowOf(main.get()).getNextStartedActivityForResult().intent; // a fragment's start
        shadowOf(app).clearNextStartedActivities();
        assertEquals(RealNameCertificationActivity.class.getName(), toForm.getComponent().getClassName());

        RealNameCertificationActivity form = Robolectric.buildActivity(RealNameCertificationActivity.class, toForm).setup().get();
        fill(form, R.id.et_bank_no_real_name, CARD);
        fill(form, R.id.et_mobile_real_name, phone);
        tap(form, R.id.cb_qmf_agreement);
        assertTrue(((CheckBox) form.findViewById(R.id.cb_qmf_agreement)).isChecked());
        tap(form, R.id.tv_next);
        RealNameInputCardInfoActivity info = opened(form, RealNameInputCardInfoActivity.class);
        assertEquals("0", info.getIntent().getStringExtra("cardType"));

        // a debit card needs no CVN2/expiry; the ID card's two photos, the OCR, its preview, then the face check
        tap(info, R.id.tv_next);
        OCRGetInfoActivity ocr = opened(info, OCRGetInfoActivity.class);
        for (int photo : new int[]{R.id.iv_tianj1, R.id.iv_tianj2}) {
            tap(ocr, photo);
            returned(ocr, opened(ocr, CameraActivity.class));
        }
        tap(ocr, R.id.bt_compare);
        EleIdCardActivity preview = opened(ocr, EleIdCardActivity.class);
        assertEquals("110101199003070150", preview.getIntent().getStringExtra("cardno"));
        preview.findViewById(R.id.btn_next).performClick();
        returned(ocr, preview);
        returned(info, ocr);
        assertEquals(Activity.RESULT_OK, shadowOf(ocr).getResultCode());

        SetPayPwdActivity pwd = opened(info, SetPayPwdActivity.class);
        String code = smsCode(phone, () -> tap(pwd, R.id.btn_getVerifyCode));
        fill(pwd, R.id.edt_verifyCode, code.equals("000000") ? "111111" : "000000");
        fill(pwd, R.id.edt_passwd, "147258");
        fill(pwd, R.id.edt_passwd_confirm, "147258");
        tap(pwd, R.id.btn_complete);
        waitFor(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(u.realNamed);
        fill(pwd, R.id.edt_verifyCode, code);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        tap(pwd, R.id.btn_complete);
        waitFor(() -> "实名认证成功".equals(ShadowToast.getTextOfLatestToast()));
        returned(info, pwd);
        returned(form, info);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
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
        assertEquals(status.getString(R.string.unauthorized),
                ((android.widget.TextView) row.findViewById(R.id.tv_sub_name)).getText().toString());
        rows.performItemClick(row, 0, 0);
        assertEquals(RealNameCertificationActivity.class.getName(),
                shadowOf(status).getNextStartedActivityForResult().intent.getComponent().getClassName());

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
