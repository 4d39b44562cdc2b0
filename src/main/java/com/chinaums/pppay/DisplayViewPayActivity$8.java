/*
 * Dialog callback that resets payment-code state and closes the activity with result code "1019".
 * It unregisters statusReceiver when set, clears currentPayCode, sets paused and calls the
 * activity's accessors, all before sendResultAndFinish.
 */
package com.chinaums.pppay;

import com.chinaums.pppay.util.HandleDialogData;

final class DisplayViewPayActivity$8 implements HandleDialogData {

    final DisplayViewPayActivity activity;

    DisplayViewPayActivity$8(DisplayViewPayActivity displayviewpayactivity) {

        activity = displayviewpayactivity;
    }

    @Override
    public final void handle() {

        // Because of the null check, unregisterReceiver and access$11500 run only when a receiver
        // is held; unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        if (activity.statusReceiver != null) {
            activity.unregisterReceiver(activity.statusReceiver);
            DisplayViewPayActivity.access$11500(activity);
        }
        DisplayViewPayActivity.currentPayCode = "";
        DisplayViewPayActivity.access$11100(activity);
        DisplayViewPayActivity.paused = true;
        DisplayViewPayActivity.access$11200(activity);

        // The result is sent last, after the static currentPayCode and paused flags have been
        // reset.
        activity.sendResultAndFinish("1019", activity.getResources().getString(R.string.pos_pay_status_1019));

    }

}
