package com.chinaums.pppay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The NFC pay's screens past their MposLib stop: the tap-to-pay dialog opened with CardService's "show dialog" action plays
 * its pay-finish animation and word; the overdue-seed screen asks for the pay password.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginMendsTest {

    @Test
    public void payFinishDialogPlaysItsAnimation() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DialogPayActivity.class)
                .setAction(DialogPayActivity.ACTION_SHOW_DIALOG);
        Robolectric.buildActivity(DialogPayActivity.class, intent).setup();
        Dialog finish = ShadowDialog.getLatestDialog();
        assertTrue(finish.isShowing());
        assertNotNull(PppayTestSupport.shown(finish.getWindow().getDecorView(), "发送成功"));
        assertTrue(((AnimationDrawable) ((ImageView) finish.findViewById(R.id.hce_finish_img)).getDrawable()).isRunning());
    }

    @Test
    public void aTapWhileThePayFinishDialogShowsKeepsIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DialogPayActivity.class)
                .setAction(DialogPayActivity.ACTION_SHOW_DIALOG);
        DialogPayActivity pay = Robolectric.buildActivity(DialogPayActivity.class, intent).setup().get();
        pay.sendBroadcast(new Intent(DialogPayActivity.ACTION_HCE_SERVICE));   // CardService's tick on the next tap
        ShadowLooper.idleMainLooper();
        assertFalse(pay.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void seedDueScreenAsksForThePayPassword() {
        SeedDueIdentifyActivity seed = Robolectric.buildActivity(SeedDueIdentifyActivity.class).setup().get();
        Intent pwd = org.robolectric.Shadows.shadowOf(seed).getNextStartedActivityForResult().intent;
        assertEquals(ActivityInputPayPassword.class.getName(), pwd.getComponent().getClassName());
        assertEquals("SeedDueIdentifyActivity", pwd.getStringExtra("pageFrom"));
    }
}
