/*
 * Dialog callback that forwards handle() to access$11000 on the owning activity and does nothing
 * else.
 */
package com.chinaums.pppay;

import com.chinaums.pppay.util.HandleDialogData;

final class DisplayViewPayActivity$24 implements HandleDialogData {
    final DisplayViewPayActivity activity;

    DisplayViewPayActivity$24(DisplayViewPayActivity displayviewpayactivity) {

        activity = displayviewpayactivity;
    }

    @Override
    public final void handle() {

        DisplayViewPayActivity.access$11000(activity);
    }
}
