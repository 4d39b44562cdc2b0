/*
 * Runs one random-number request for a keypad: run() passes the keypad's mAct, the stored
 * pay-channel flag and a FenrevexKeyPadRandomCallback built around this runnable to
 * KBNativeRequestManager.getRandomNo.
 */
package com.fenrevex.keyboard;

class FenrevexKeyPadRandomRunnable implements Runnable {

    final FenrevexKeyPad pad;
    final boolean isPayChannel;

    FenrevexKeyPadRandomRunnable(FenrevexKeyPad fenrevexKeyPad, boolean isPayChannel) {
        this.pad = fenrevexKeyPad;
        this.isPayChannel = isPayChannel;
    }

    @Override
    public void run() {
        KBNativeRequestManager.getRandomNo(pad.mAct, isPayChannel, new FenrevexKeyPadRandomCallback(this));
    }
}
