/*
 * Dialog callback that closes the card-list popup if it is open, then calls access$11600 on the
 * owning activity.
 */
package com.chinaums.pppay;

import com.chinaums.pppay.util.HandleDialogData;

final class DisplayViewPayActivity$10 implements HandleDialogData {
    final DisplayViewPayActivity activity;

    DisplayViewPayActivity$10(DisplayViewPayActivity displayviewpayactivity) {

        activity = displayviewpayactivity;
    }

    @Override
    public final void handle() {

        // Dismiss is only called when isShowing reports the popup is on screen.
        if (activity.cardListPopup.isShowing()) {
            activity.cardListPopup.dismiss();
        }

        DisplayViewPayActivity.access$11600(activity);
    }
}
