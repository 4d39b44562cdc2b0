package com.chinaums.dysmk.activity.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.chinaums.dysmk.activity.DysmkMainActivity;
import com.chinaums.dysmk.app.MyApplication;
import com.chinaums.dysmk.manager.DbManager;
import com.chinaums.dysmk.manager.SpUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackEnd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash seeds the default service lists on a first run and opens the guide; the guide's skip keeps that. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @BeforeClass
    public static void backEnd() {
        BackEnd.get();
    }

    static Intent next(Activity from) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
    }

    @Test
    public void firstRunSeedsTheServiceListsAndOpensTheGuideWhoseSkipRemembersIt() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent intent = next(welcome);
        assertEquals(GuidanceActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(DbManager.querySettingService(ctx).contains("BIZ-LOCAL-SD-DY-DYYH_YHZQ"));
        assertTrue(DbManager.querySettingService(ctx, "11").contains("BIZ-LOCAL-SD_DY-SBFW"));
        assertTrue(DbManager.querySettingService(ctx, "12").contains("BIZ-LOCAL-DY-LIBRARY"));

        GuidanceActivity guide = Robolectric.buildActivity(GuidanceActivity.class, intent).setup().get();
        guide.onBackPressed();
        assertTrue("back does not leave the guide", !guide.isFinishing());
        guide.findViewById(com.chinaums.sddysmk.R.id.tv_skip_guide).performClick();
        Intent main = shadowOf(guide).getNextStartedActivity();
        assertNotNull(main);
        assertEquals(DysmkMainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(MyApplication.getVersionName(), SpUtils.getString(ctx, "CHECK_FIRST_STARTUP"));
    }

    @Test
    public void laterRunGoesStraightToTheTabsWithoutSeeding() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        SpUtils.saveString(ctx, "CHECK_FIRST_STARTUP", MyApplication.getVersionName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(DysmkMainActivity.class.getName(), next(welcome).getComponent().getClassName());
        String seeded = DbManager.querySettingService(ctx);
        assertTrue(seeded == null || seeded.isEmpty());
    }
}
