/*
 * Touch listener for the account field. On ACTION_DOWN it focuses edt_username, sets the pad's
 * Next text to "完成" with digits in fixed order, initialises the keypad for this activity and
 * environment, and shows the numeric layout with a $8$1 listener. All events are consumed.
 */
package fenrevex.ebank.app.activity;

import android.view.MotionEvent;
import android.view.View;

import com.fenrevex.keyboard.FenrevexKeyPad;

import fenrevex.ebank.base.utils.Switch;

class BaseAccountLoginActivity$8 implements View.OnTouchListener {
    final BaseAccountLoginActivity this$0;

    BaseAccountLoginActivity$8(BaseAccountLoginActivity activity) {
        super();
        this.this$0 = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() == 0) {
            this.this$0.edt_username.requestFocus();
            if(!"".equals(this.this$0.edt_username.getText().toString())) {
                this.this$0.edt_username.setVisibility(0);
            }

            FenrevexKeyPad.getInstance().setNextBtnText("完成");
            FenrevexKeyPad.getInstance().setNumRandom(false);
            // Replaces keypadDialog with the new dialog. The password listener writes the same
            // field.
            this.this$0.keypadDialog = FenrevexKeyPad.getInstance().initKeypad(this.this$0.mAct, Integer.valueOf(Switch.bankID), Switch.pkgName, this.this$0.envir, false);
            FenrevexKeyPad.getInstance().show(FenrevexKeyPad.NumPadStyle.NumPadStyle_Abc, FenrevexKeyPad.KeyPadStyle.KeyPadStyle_123, false, "", "", false, new BaseAccountLoginActivity$8$1(this));
        }

        // Returning true for every action keeps the EditText from handling the touch itself.
        return true;
    }
}
