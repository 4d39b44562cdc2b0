/*
 * Runnable that the $15 error path posts with a 500 ms delay; when run, it calls access$11600 on
 * the activity held by that callback.
 */
package com.chinaums.pppay;

final class DisplayViewPayActivity$15$1 implements Runnable {

    final DisplayViewPayActivity$15 parent;

    DisplayViewPayActivity$15$1(DisplayViewPayActivity$15 displayviewpayactivity15) {

        parent = displayviewpayactivity15;
    }

    @Override
    public final void run() {

        DisplayViewPayActivity.access$11600(parent.activity);
    }
}
