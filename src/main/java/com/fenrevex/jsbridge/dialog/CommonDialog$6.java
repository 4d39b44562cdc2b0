/*
 * Click listener that keeps its CommonDialog and passes each click, with the view, to
 * JniLib1551062800.cV using code 123.
 */
package com.fenrevex.jsbridge.dialog;

import android.view.View;

import com.misarel.andJni.JniLib1551062800;

class CommonDialog$6 implements View.OnClickListener {
    final CommonDialog this$0;

    CommonDialog$6(CommonDialog dialog) {
        this.this$0 = dialog;
    }

    @Override
    public void onClick(View v) {
        JniLib1551062800.cV(this, v, 123);
    }
}
