/*
 * Click listener that closes the card-list popup if it is showing; a click while it is hidden does
 * nothing.
 */
package com.chinaums.pppay;

import android.view.View;

final class DisplayViewPayActivity$3 implements android.view.View.OnClickListener {

    final DisplayViewPayActivity activity;

    DisplayViewPayActivity$3(DisplayViewPayActivity displayviewpayactivity) {

        activity = displayviewpayactivity;
    }

    @Override
    public final void onClick(View view) {

        if (activity.cardListPopup.isShowing()) {
            activity.cardListPopup.dismiss();
        }
    }
}
