package com.chinaums.pppay;

import static org.junit.Assert.fail;

import com.chinaums.pppay.service.CardService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Where the plug-in reaches the native libraries that are not in the tree: the secure keypad's when a password
 * screen opens, and mpos when the HCE service starts.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeStopsTest {

    static void stopsAtNativeLibrary(Runnable r) {
        try {
            r.run();
            fail("expected the native library to be missing");
        } catch (LinkageError expected) {
            // UnsatisfiedLinkError on first use, NoClassDefFoundError after
        }
    }

    @Test
    public void passwordScreensAndHceStopAtTheirNativeLibraries() {
        stopsAtNativeLibrary(() -> Robolectric.buildActivity(ModifyPayPwdActivity.class).setup());
        stopsAtNativeLibrary(() -> Robolectric.buildActivity(SetPasswordActivity.class).setup());
        stopsAtNativeLibrary(() -> Robolectric.setupService(CardService.class));
    }
}
