package fenrevex.ebank.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import fenrevex.ebank.app.bean.AppStatus;
import fenrevex.ebank.app.util.CommonUtils;
import fenrevex.ebank.base.utils.SPUtil;

/**
 * A login asked for while the gesture is on opens the gesture login; the gesture
 * login and manage screens stop at the bank SDK's first native call. The screens that the privacy
 * policy, the black-list check and the menus start resolve and stop where every bank screen does.
 */
@RunWith(RobolectricTestRunner.class)
public class GestureScreensTest {
    @Test(expected = UnsatisfiedLinkError.class)
    public void manageScreenStopsAtTheNativeErrorHandler() {
        Activity ctx = Robolectric.buildActivity(Activity.class).get();
        SPUtil.putData(ctx, "gestureOn", "true");
        SPUtil.putData(ctx, "gestureValidCount", "3");
        Robolectric.buildActivity(GestureManagerActivity.class).setup();
    }

    @Test(expected = UnsatisfiedLinkError.class)
    public void loginScreenStopsAtTheNativeMenuManager() {
        Activity ctx = Robolectric.buildActivity(Activity.class).get();
        SPUtil.putData(ctx, "gestureCode", Base64.encodeToString("1235".getBytes(), Base64.DEFAULT));
        SPUtil.putData(ctx, "gestureValidCount", "5");
        Robolectric.buildActivity(GestureLoginActivity.class).setup();
    }

    @Test
    public void loginOpensTheScreenOfTheCurrentChannel() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppStatus.currentLoginChannel = AppStatus.LoginChannel.GESTURE;
        CommonUtils.jumpToLoginForResult(host, "", 1001, null, null);
        Intent gesture = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(GestureLoginActivity.class.getName(), gesture.getComponent().getClassName());

        AppStatus.currentLoginChannel = AppStatus.LoginChannel.ACCOUNT;
        CommonUtils.jumpToLoginForResult(host, "", 1001, null, null);
        assertEquals("com.iss.dbank.dongying.AccountLoginActivity",
                shadowOf(host).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void screensTheBankStartsResolveAndStopAtTheNativeErrorHandler() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        for (Class<? extends Activity> screen : Arrays.asList(FaceLoginActivity.class, DBLoginActivity.class,
                DeviceOpenAuthActivity.class, NewMainActivity.class)) {
            assertNotNull(app.getPackageManager().resolveActivity(new Intent(app, screen), 0));
            try {
                Robolectric.buildActivity(screen).setup();
                fail(screen.getName());
            } catch (UnsatisfiedLinkError e) {
                assertEquals("registerNewErrorHandler", e.getStackTrace()[1].getMethodName());
            }
        }
    }
}
