/*
 * Popup dismiss listener that sets the activity window alpha back to 1.0, fully opaque, once the
 * popup has closed.
 */
package com.chinaums.pppay;

import android.widget.PopupWindow;

final class DisplayViewPayActivity$2 implements PopupWindow.OnDismissListener {

    final DisplayViewPayActivity activity;

    DisplayViewPayActivity$2(DisplayViewPayActivity displayviewpayactivity) {

        activity = displayviewpayactivity;
    }

    @Override
    public final void onDismiss() {

        activity.setWindowAlpha(1.0F);
    }
}
