/*
 * Global-layout listener holding a keypad and one LinearLayout; each layout pass sends only itself
 * and 16 to JniLib1553161028.cV, so pad and linear are reached through its fields.
 */
package com.fenrevex.keyboard;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.misarel.andJni.JniLib1553161028;

class FenrevexKeyPadLayoutListener13 implements ViewTreeObserver.OnGlobalLayoutListener {

    final FenrevexKeyPad pad;
    final LinearLayout linear;

    FenrevexKeyPadLayoutListener13(FenrevexKeyPad fenrevexKeyPad, LinearLayout linearLayout) {
        this.pad = fenrevexKeyPad;
        linear = linearLayout;
    }

    @Override
    public void onGlobalLayout() {
        JniLib1553161028.cV(this, 16);
    }
}
