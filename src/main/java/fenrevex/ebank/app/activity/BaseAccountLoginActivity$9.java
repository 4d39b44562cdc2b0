/*
 * Touch listener whose result, and so whether the event is consumed, is the boolean returned by
 * JniLib1555402549.cZ for this event and 55.
 */
package fenrevex.ebank.app.activity;

import android.view.MotionEvent;
import android.view.View;

import com.misarel.andJni.JniLib1555402549;

class BaseAccountLoginActivity$9 implements View.OnTouchListener {
    final BaseAccountLoginActivity this$0;

    BaseAccountLoginActivity$9(BaseAccountLoginActivity activity) {
        super();
        this.this$0 = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return JniLib1555402549.cZ(this, v, event, 55);
    }
}
