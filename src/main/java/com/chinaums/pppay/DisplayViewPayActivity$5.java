/*
 * Click listener for an item inside a popup: it dismisses that popup, then opens HelpActivity with
 * helpCode 103 in the extras.
 */
package com.chinaums.pppay;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

final class DisplayViewPayActivity$5 implements android.view.View.OnClickListener {

    final DisplayViewPayActivity activity;
    final PopupWindow window;

    DisplayViewPayActivity$5(DisplayViewPayActivity displayviewpayactivity, PopupWindow popupwindow) {

        activity = displayviewpayactivity;
        window = popupwindow;
    }

    @Override
    public final void onClick(View view) {

        // The popup is closed before the activity starts, so it is not left open behind the help
        // screen.
        window.dismiss();
        Intent helpIntent = new Intent(activity, HelpActivity.class);
        helpIntent.putExtra("helpCode", 103);
        activity.startActivity(helpIntent);
    }
}
