/*
 * Click listener that dismisses its popup and then starts PaySettingActivity from the owning
 * activity, with no extras.
 */
package com.chinaums.pppay;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

final class DisplayViewPayActivity$6 implements android.view.View.OnClickListener {

    final DisplayViewPayActivity activity;
    final PopupWindow window;

    DisplayViewPayActivity$6(DisplayViewPayActivity displayviewpayactivity, PopupWindow popupwindow) {

        activity = displayviewpayactivity;
        window = popupwindow;
    }

    @Override
    public final void onClick(View view) {

        // The popup window passed in at construction is dismissed first, so it does not remain
        // over the activity when the user returns.
        window.dismiss();
        Intent settingIntent = new Intent(activity, PaySettingActivity.class);
        activity.startActivity(settingIntent);
    }
}
