/*
 * Checks Common's static jumps and its message filter under Robolectric. jumpLogin called with an
 * activity must start LoginActivity for a result under the given request code. jumpLogin and
 * jumpCertification called with the application context must set FLAG_ACTIVITY_NEW_TASK, and the
 * certification intent also carries the command id. currentUserMessages gets messages for the
 * current user, for no user and for another user, and must keep the first two in order. The
 * current user is set in UserInfoManager and cleared again in a finally block.
 */
package com.chinaums.dysmk.cons;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.chinaums.dysmk.activity.login.LoginActivity;
import com.chinaums.dysmk.activity.mine.RealNameCertificationActivity;
import com.chinaums.dysmk.model.dbmodel.HistoryMessage;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.model.info.AccountSysInfoBean;
import com.chinaums.dysmk.model.info.UserInfoBean;
import com.chinaums.dysmk.model.info.UserSysInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app-wide jumps to the login and to the real-name certification, and the messages of the current user. */
@RunWith(RobolectricTestRunner.class)
public class CommonTest {

    @Test
    public void loginFromAScreenGoesThroughTheLoginEntryForItsResult() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // cmd1 is passed along, but only the target class and request code 7 are asserted.
        Common.jumpLogin(activity, "cmd1", 7);
        org.robolectric.shadows.ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(7, login.requestCode);
    }

    @Test
    public void loginOrCertificationFromOutsideAScreenOpensANewTask() {
        Application app = RuntimeEnvironment.getApplication();
        Common.jumpLogin(app);
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK, which
        // is what this bit test checks.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Common.jumpCertification(app, "cmd2");
        Intent cert = shadowOf(app).getNextStartedActivity();
        assertEquals(RealNameCertificationActivity.class.getName(), cert.getComponent().getClassName());
        assertEquals("cmd2", cert.getStringExtra("commandId"));
    }

    @Test
    public void messagesOfOtherUsersAreLeftOut() {
        UserSysInfoBean user = new UserSysInfoBean();
        user.setUserId("U1");
        UserInfoManager.getInstance().setInfo(new UserInfoBean(new AccountSysInfoBean(), user));
        HistoryMessage mine = message("U1");
        HistoryMessage everyone = message(null);
        HistoryMessage other = message("U2");
        // The finally block clears UserInfoManager's info so that a failed assertion does not
        // leave U1 set for later tests.
        try {
            List<HistoryMessage> shown = Common.currentUserMessages(Arrays.asList(mine, everyone, other));
            // Order is kept and a message with a null user counts as the current user's: U1 and
            // null stay, U2 is dropped.
            assertEquals(Arrays.asList(mine, everyone), shown);
        } finally {
            UserInfoManager.getInstance().setInfo(null);
        }
    }

    /**
     * Builds a message with only its user id set; passing null gives a message with no user.
     */
    private static HistoryMessage message(String userId) {
        HistoryMessage m = new HistoryMessage();
        m.setUserId(userId);
        return m;
    }
}
