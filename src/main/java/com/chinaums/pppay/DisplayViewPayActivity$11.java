/*
 * Dialog callback whose handle method is empty, so invoking it has no effect on the activity.
 */
package com.chinaums.pppay;

import com.chinaums.pppay.util.HandleDialogData;

final class DisplayViewPayActivity$11 implements HandleDialogData {

    final DisplayViewPayActivity activity;

    DisplayViewPayActivity$11(DisplayViewPayActivity displayviewpayactivity) {

        activity = displayviewpayactivity;
    }

    @Override
    public final void handle() {}

}
