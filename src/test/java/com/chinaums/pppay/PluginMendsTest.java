package com.chinaums.pppay;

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

/** Job 129's last screen: the tap-to-pay dialog opened with CardService's "show dialog" action plays its pay-finish animation. */
@RunWith(RobolectricTestRunner.class)
public class PluginMendsTest {

    @Test
    public void payFinishDialogPlaysItsAnimation() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DialogPayActivity.class)
                .setAction(DialogPayActivity.ACTION_SHOW_DIALOG);
        Robolectric.buildActivity(DialogPayActivity.class, intent).setup();
        Dialog finish = ShadowDialog.getLatestDialog();
        assertTrue(finish.isShowing());
        assertTrue(((AnimationDrawable) ((ImageView) finish.findViewById(R.id.hce_finish_img)).getDrawable()).isRunning());
    }
}
