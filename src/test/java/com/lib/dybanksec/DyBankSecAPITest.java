package com.lib.dybanksec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.iss.dbank.dongying.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import fenrevex.ebank.base.ExternalCallApplication;

/** The host app's calls into the bank SDK: application hooks from MyApplication, then start(). */
@RunWith(RobolectricTestRunner.class)
public class DyBankSecAPITest {

    @Test
    public void hostApplicationHandsItsLifecycleToTheBankSdk() {
        assertSame(RuntimeEnvironment.getApplication(), ExternalCallApplication.getInstance().getApplication());
    }

    /** A screen that stops because the next one has started leaves the app in the foreground. */
    @Test
    public void movingToAnotherScreenIsNotTheBackground() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        Robolectric.buildActivity(Activity.class).setup();
        first.pause().stop();
        assertFalse(ExternalCallApplication.getInstance().isAppBackground());
    }

    @Test
    public void startOpensTheBankSplashWithTheCallersData() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DyBankSecAPI.start(host, "json", "sig");
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("json", next.getStringExtra("jsonData"));
        assertEquals("sig", next.getStringExtra("signature"));

        DyBankSecAPI.start(host);
        Intent demo = shadowOf(host).getNextStartedActivity();
        ResolveInfo target = host.getPackageManager().resolveActivity(demo, 0);
        assertEquals(SplashActivity.class.getName(), target.activityInfo.name);
    }

    /** The splash's first step (root check, then the privacy query) runs in the native library that is absent. */
    @Test(expected = UnsatisfiedLinkError.class)
    public void bankSplashStopsAtTheNativeCall() {
        Robolectric.buildActivity(SplashActivity.class).setup();
    }
}
