package com.melvitix.powerenter;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The secure edit box: before initialize it answers "not initialised"; initialize needs PEJNILib. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PEEditTextTest {
    @Test
    public void editBoxStopsAtTheNativeKeyboard() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PEEditText edit = new PEEditText(activity);
        assertNull(edit.getClearText());
        assertEquals(-11, edit.validity_check());
        assertEquals(-11, edit.getLength());
        PEEditTextAttrSet attr = new PEEditTextAttrSet();
        attr.name = "pay_pwd";
        attr.maxLength = 6;
        try {
            edit.initialize(attr);
            fail("PEJNILib is native");
        } catch (UnsatisfiedLinkError expected) {
            // the native library is not in the tree: the call stops here
        }
    }

    @Test
    public void ownAppInFrontIsSafe() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PEAntiHijackingUtil util = new PEAntiHijackingUtil(activity);
        assertEquals(activity.getPackageName().equals(PEAntiHijackingUtil.getCurrentPkgName(activity)),
                util.checkActivity(activity));
    }
}
