package fenrevex.ebank.app.activity;

import android.app.Activity;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fenrevex.ebank.base.utils.SPUtil;

/**
 * Jobs 154, 155: the gesture login and manage screens are declared and start, and stop at the
 * bank SDK's first native call (the error handler that SEBaseBankActivity registers in onCreate).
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
}
