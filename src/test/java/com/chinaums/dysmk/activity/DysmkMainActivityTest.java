package com.chinaums.dysmk.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chinaums.dysmk.activity.card.HelpWebActivity;
import com.chinaums.dysmk.activity.login.LoginActivity;
import com.chinaums.dysmk.activity.login.LoginTestSupport;
import com.chinaums.dysmk.activity.login.UmsGestureLoginActivity;
import com.chinaums.dysmk.app.MyApplication;
import com.chinaums.dysmk.cons.Consts;
import com.chinaums.dysmk.manager.SpUtils;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.manager.logstatusmanager.LoginStatusChangeManager;
import com.chinaums.dysmk.model.dbmodel.HistoryMessage;
import com.chinaums.dysmk.receiver.NetConnectStateChangeReceiver;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.BackEnd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tab host, its permissions, privacy dialog and network receiver, the unread badge, and the 互动 entry from a message. */
@RunWith(RobolectricTestRunner.class)
public class DysmkMainActivityTest {
    private Application app;

    @BeforeClass
    public static void backEnd() {
        BackEnd.get();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private void grantAll() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private static List<String> texts(View v, List<String> into) {
        if (v instanceof TextView && v.isShown()) {
            into.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), into);
            }
        }
        return into;
    }

    @Test
    public void fourTabsAndWithPermissionsTheNetworkReceiver() {
        grantAll();
        SpUtils.saveString(app, "CHECK_FIRST", MyApplication.getVersionName());
        DysmkMainActivity main = Robolectric.buildActivity(DysmkMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> tabs = texts(main.findViewById(com.chinaums.sddysmk.R.id.tabHanle), new ArrayList<>());
        assertEquals("[便民, 惠企, 互动, 我的]", tabs.toString());
        boolean registered = false;
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            registered |= w.broadcastReceiver instanceof NetConnectStateChangeReceiver;
        }
        assertTrue(registered);
    }

    @Test
    public void withoutPermissionsTheyAreAskedFor() {
        DysmkMainActivity main = Robolectric.buildActivity(DysmkMainActivity.class).setup().get();
        assertNotNull(shadowOf(main).getLastRequestedPermission());
        assertEquals(DysmkMainActivity.PERMISSION_CODE, shadowOf(main).getLastRequestedPermission().requestCode);
    }

    @Test
    public void firstStartShowsThePrivacyDialogWhoseLinkOpensHelp131() {
        grantAll();
        DysmkMainActivity main = Robolectric.buildActivity(DysmkMainActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(org.litepal.R.id.text).performClick();
        Intent help = shadowOf(main).getNextStartedActivity();
        assertEquals(HelpWebActivity.class.getName(), help.getComponent().getClassName());
        assertEquals(131, help.getIntExtra("helpCode", 0));
        dialog.findViewById(com.lib.dybanksec.R.id.btn_submit).performClick();
        assertEquals(MyApplication.getVersionName(), SpUtils.getString(app, "CHECK_FIRST"));
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void messageFromTheMessageCenterWhenLoggedOutAsksForTheLoginOrTheGesture() {
        grantAll();
        SpUtils.saveString(app, "CHECK_FIRST", MyApplication.getVersionName());
        Intent intent = new Intent(app, DysmkMainActivity.class).putExtra("pageFrom", "messageCenter");
        DysmkMainActivity main = Robolectric.buildActivity(DysmkMainActivity.class, intent).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        SpUtils.saveString(app, "data_key_user_login_phone_number", "13800000001");
        SpUtils.saveInt(app, "13800000001gesture_login_state", Consts.GestureState.SETTED);
        SpUtils.saveInt(app, "gesture_login_count", 5);
        DysmkMainActivity again = Robolectric.buildActivity(DysmkMainActivity.class, intent).setup().get();
        assertEquals(UmsGestureLoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLoggedInLegalUserGetsTheUnreadPolicyCountOfTheRegion() throws Exception {
        grantAll();
        SpUtils.saveString(app, "CHECK_FIRST", MyApplication.getVersionName());
        SpUtils.saveInt(app, "data_key_user_login_role", 1);
        LoginTestSupport.start();
        // registered in 东营区: the region comes from the credit code (characters 3-8)
        LoginTestSupport.legalPerson("91370502MA3C000005", "13900000985", "abc12345");
        LoginTestSupport.loggedIn("91370502MA3C000005", "abc12345");
        try {
            DysmkMainActivity main = Robolectric.buildActivity(DysmkMainActivity.class).setup().get();
            for (int i = 0; i < 200 && main.unreadlegtalCount == 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            assertEquals(2, main.unreadlegtalCount);
        } finally {
            LoginStatusChangeManager.setLogOut();
            UserInfoManager.getInstance().setInfo(null);
            SpUtils.saveInt(app, "data_key_user_login_role", 0);
        }
    }

    @Test
    public void unreadMessagesOfTheUserAreCounted() {
        grantAll();
        SpUtils.saveString(app, "CHECK_FIRST", MyApplication.getVersionName());
        HistoryMessage unread = new HistoryMessage();
        unread.setIsRead("0");
        unread.setUrl("https://citycard.example:9443/notice/1");
        unread.save();
        HistoryMessage read = new HistoryMessage();
        read.setIsRead("1");
        read.setUrl("https://citycard.example:9443/notice/2");
        read.save();
        HistoryMessage noLink = new HistoryMessage();
        noLink.setIsRead("0");
        noLink.save();
        DysmkMainActivity main = Robolectric.buildActivity(DysmkMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, main.messageCount);
    }
}
