/*
 * Click listener bound to one keypad; each click passes the listener and view to
 * JniLib1553161028.cV with 18.
 */
package com.fenrevex.keyboard;

import android.view.View;

import com.misarel.andJni.JniLib1553161028;

class FenrevexKeyPadClickListener15 implements View.OnClickListener {

    final FenrevexKeyPad pad;

    FenrevexKeyPadClickListener15(FenrevexKeyPad fenrevexKeyPad) {
        this.pad = fenrevexKeyPad;
    }

    @Override
    public void onClick(View v) {
        JniLib1553161028.cV(this, v, 18);
    }

}
