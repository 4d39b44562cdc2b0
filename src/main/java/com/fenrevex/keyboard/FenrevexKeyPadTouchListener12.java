/*
 * Touch listener bound to one keypad; each event goes with the view to JniLib1553161028.cZ with
 * 15, whose boolean tells Android whether the event was consumed.
 */
package com.fenrevex.keyboard;

import android.view.MotionEvent;
import android.view.View;

import com.misarel.andJni.JniLib1553161028;

class FenrevexKeyPadTouchListener12 implements View.OnTouchListener {

    final FenrevexKeyPad pad;

    FenrevexKeyPadTouchListener12(FenrevexKeyPad fenrevexKeyPad) {
        this.pad = fenrevexKeyPad;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return JniLib1553161028.cZ(this, v, event, 15);
    }

}
