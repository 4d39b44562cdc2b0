/*
 * Global-layout listener holding a keypad and one LinearLayout; each layout pass sends only itself
 * and 14 to JniLib1553161028.cV, so pad and linear are reached through its fields.
 */
package com.fenrevex.keyboard;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.misarel.andJni.JniLib1553161028;

class FenrevexKeyPadLayoutListener11 implements ViewTreeObserver.OnGlobalLayoutListener {

    final FenrevexKeyPad pad;
    final LinearLayout linear;

    FenrevexKeyPadLayoutListener11(FenrevexKeyPad fenrevexKeyPad, LinearLayout linearLayout) {
        this.pad = fenrevexKeyPad;
        linear = linearLayout;
    }

    @Override
    public void onGlobalLayout() {
        JniLib1553161028.cV(this, 14);
    }
}
