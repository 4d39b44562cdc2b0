/*
 * Click listener that only dismisses the popup window passed to its constructor, without touching
 * the activity.
 */
package com.chinaums.pppay;

import android.view.View;
import android.widget.PopupWindow;

final class DisplayViewPayActivity$7 implements android.view.View.OnClickListener {

    final DisplayViewPayActivity activity;
    final PopupWindow window;

    DisplayViewPayActivity$7(DisplayViewPayActivity displayviewpayactivity, PopupWindow popupwindow) {

        activity = displayviewpayactivity;
        window = popupwindow;
    }

    @Override
    public final void onClick(View view) {

        window.dismiss();
    }
}
