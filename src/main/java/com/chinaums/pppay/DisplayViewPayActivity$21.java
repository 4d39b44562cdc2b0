/*
 * Click listener that flips the NFC switch checkbox and opens the system NFC settings screen.
 */
package com.chinaums.pppay;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

final class DisplayViewPayActivity$21 implements android.view.View.OnClickListener {

    final DisplayViewPayActivity activity;

    DisplayViewPayActivity$21(DisplayViewPayActivity displayviewpayactivity) {

        activity = displayviewpayactivity;
    }

    @Override
    public final void onClick(View view) {

        activity.nfcSwitchCheckBox
                .setChecked(!activity.nfcSwitchCheckBox.isChecked() ? true
                        : false);
        // Settings.ACTION_NFC_SETTINGS exists from API level 16, so on older versions only the
        // checkbox changes.
        if (activity.sdkVersion >= 16) {
            Intent nfcSetting = new Intent(
                    Settings.ACTION_NFC_SETTINGS);
            activity.startActivity(nfcSetting);
        }
    }
}
