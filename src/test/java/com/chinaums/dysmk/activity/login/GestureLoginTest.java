package com.chinaums.dysmk.activity.login;

import static com.chinaums.dysmk.activity.login.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.chinaums.dysmk.activity.setting.CreateGestureActivity;
import com.chinaums.dysmk.cons.Consts;
import com.chinaums.dysmk.manager.SpUtils;
import com.chinaums.dysmk.manager.logstatusmanager.LoginStatusChangeManager;
import com.chinaums.dysmk.view.LockPatternView;
import com.chinaums.sddysmk.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The gesture set after the first login, then a gesture login with it (wrong, then right), and the
 * ways back to the password login.
 */
@RunWith(RobolectricTestRunner.class)
public class GestureLoginTest {

    @BeforeClass
    public static void backEnd() {
        LoginTestSupport.backEnd();
    }

    @Before
    public void setUp() {
        LoginTestSupport.start();
    }

    static void draw(Activity a, int... cells) {
        LockPatternView v = a.findViewById(R.id.lockPatternView);
        assertTrue(v.getWidth() > 0);
        float w = v.getWidth() / 3f;
        float h = v.getHeight() / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, (cells[i] % 3 + 0.5f) * w, (cells[i] / 3 + 0.5f) * h, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    }

    @Test
    public void gestureSetAfterLoginThenLogsIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String phone = "13900000921";
        LoginTestSupport.user(phone, "abc12345", "赵六", "110101199003070070");
        LoginActivity login = LoginTestSupport.login(phone, "abc12345");
        waitFor(login::isFinishing);
        Intent create = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(CreateGestureActivity.class.getName(), create.getComponent().getClassName());

        CreateGestureActivity gesture = Robolectric.buildActivity(CreateGestureActivity.class, create).setup().get();
        draw(gesture, 0, 1);                 // too short: not kept
        draw(gesture, 0, 1, 2, 5);
        draw(gesture, 0, 1, 2, 5);
        assertTrue(gesture.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(gesture).getResultCode());
        assertEquals(Consts.GestureState.SETTED, SpUtils.getInt(app, phone + "gesture_login_state"));

        LoginStatusChangeManager.setLogOut();
        UmsGestureLoginActivity unlock = Robolectric.buildActivity(UmsGestureLoginActivity.class).setup().get();
        assertEquals("139****0921", ((TextView) unlock.findViewById(R.id.tv_user_name)).getText().toString());
        draw(unlock, 0, 3, 6, 7);
        assertEquals(4, SpUtils.getInt(app, "gesture_login_count"));
        assertFalse(unlock.isFinishing());
        draw(unlock, 0, 1, 2, 5);
        waitFor(unlock::isFinishing);
        assertTrue(LoginStatusChangeManager.isLogin());
        assertEquals(5, SpUtils.getInt(app, "gesture_login_count"));
    }

    @Test
    public void theLastFailedTryAndAForgottenGestureGoBackToThePasswordLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String phone = "13900000946";
        SpUtils.saveInt(app, "data_key_user_login_role", 0);
        SpUtils.saveString(app, "data_key_user_login_phone_number", phone);
        SpUtils.saveString(app, phone, "a gesture of another shape");
        SpUtils.saveInt(app, phone + "gesture_login_state", Consts.GestureState.SETTED);
        SpUtils.saveInt(app, "gesture_login_count", 1);

        UmsGestureLoginActivity unlock = Robolectric.buildActivity(UmsGestureLoginActivity.class).setup().get();
        draw(unlock, 0, 3, 6, 7);
        assertEquals(0, SpUtils.getInt(app, "gesture_login_count"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(unlock.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(unlock).getNextStartedActivityForResult().intent.getComponent().getClassName());

        SpUtils.saveInt(app, "gesture_login_count", 5);
        UmsGestureLoginActivity forgot = Robolectric.buildActivity(UmsGestureLoginActivity.class).setup().get();
        forgot.findViewById(R.id.tv_pwd_forgot).performClick();
        LoginTestSupport.button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), forgot.getString(R.string.psw_login)).performClick();
        assertEquals(Consts.GestureState.CANCEL, SpUtils.getInt(app, phone + "gesture_login_state"));
        assertTrue(forgot.isFinishing());
    }
}
