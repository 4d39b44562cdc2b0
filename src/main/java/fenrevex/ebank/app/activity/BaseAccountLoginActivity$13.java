/*
 * Touch listener for the verification-code field. On ACTION_DOWN it focuses the field, shows
 * clear_code if text is present, and opens a numeric pad in Done style with digits in fixed order.
 * Unlike the account and password listeners, it does not call initKeypad itself.
 */
package fenrevex.ebank.app.activity;

import android.view.MotionEvent;
import android.view.View;

import com.fenrevex.keyboard.FenrevexKeyPad;

class BaseAccountLoginActivity$13 implements View.OnTouchListener {
    final BaseAccountLoginActivity this$0;

    BaseAccountLoginActivity$13(BaseAccountLoginActivity activity) {
        super();
        this.this$0 = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if(event.getAction() == 0) {
            this.this$0.edt_verify_code.requestFocus();
            if(!"".equals(this.this$0.edt_verify_code.getText().toString())) {
                this.this$0.clear_code.setVisibility(0);
            }

            // Turns randomisation off on the shared singleton. The password listener switches it
            // back on before it shows its own pad.
            FenrevexKeyPad.getInstance().setNumRandom(false);
            FenrevexKeyPad.getInstance().show(FenrevexKeyPad.NumPadStyle.NumPadStyle_Done, FenrevexKeyPad.KeyPadStyle.KeyPadStyle_123, false, "", "", false, new BaseAccountLoginActivity$13$1(this));
        }

        // Consumes every event, as the other field listeners do.
        return true;
    }
}
