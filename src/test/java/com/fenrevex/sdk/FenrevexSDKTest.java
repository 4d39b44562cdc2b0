/*
 * Checks the public entry calls in the order a host uses them. setICAction and init configure the
 * static SDK state, and showForResult then starts FenrevexSDK itself as an activity for a result
 * with RequestCode_PAY. It also checks that the IC action set first can still be read afterwards.
 */
package com.fenrevex.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The bank H5 payment's public calls: init, the access codes, then the pay screen for a result. */
@RunWith(RobolectricTestRunner.class)
public class FenrevexSDKTest {

    @Test
    public void initThenShowForResultOpensThePayScreen() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FenrevexSDK.setICAction("ic.check");
        FenrevexSDK.init(host, 812, 2016, "index.html");
        FenrevexSDK.showForResult(host);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        // The started component is the FenrevexSDK class itself, so that class is the pay screen.
        assertEquals(FenrevexSDK.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(FenrevexSDK.RequestCode_PAY, started.requestCode);
        assertEquals("ic.check", FenrevexSDK.getICAction());
    }
}
