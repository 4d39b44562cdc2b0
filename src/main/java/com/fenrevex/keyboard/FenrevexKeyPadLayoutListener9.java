/*
 * Global-layout listener holding a keypad and one LinearLayout; each layout pass sends only itself
 * and 29 to JniLib1553161028.cV, so pad and linear are reached through its fields.
 */
package com.fenrevex.keyboard;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.misarel.andJni.JniLib1553161028;

class FenrevexKeyPadLayoutListener9 implements ViewTreeObserver.OnGlobalLayoutListener {

    final FenrevexKeyPad pad;
    final LinearLayout linear;

    FenrevexKeyPadLayoutListener9(FenrevexKeyPad fenrevexKeyPad, LinearLayout linearLayout) {
        this.pad = fenrevexKeyPad;
        this.linear = linearLayout;
    }

    @Override
    public void onGlobalLayout() {
        JniLib1553161028.cV(this, 29);
    }
}
