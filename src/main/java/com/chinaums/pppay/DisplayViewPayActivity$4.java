/*
 * Dismiss listener with the same effect as $2: it restores the activity window alpha to 1.0 when
 * its popup closes.
 */
package com.chinaums.pppay;

import android.widget.PopupWindow;

final class DisplayViewPayActivity$4 implements PopupWindow.OnDismissListener {

    final DisplayViewPayActivity activity;

    DisplayViewPayActivity$4(DisplayViewPayActivity displayviewpayactivity) {

        activity = displayviewpayactivity;
    }

    @Override
    public final void onDismiss() {

        activity.setWindowAlpha(1.0F);
    }
}
