/*
 * Touch listener for the password field. On ACTION_DOWN it focuses edt_psw, sets up the keypad
 * with randomised digits and "登录" as its Next text, and opens it with a $12$1 listener.
 * pwdInputType selects the numeric or the character layout. Every event is consumed, so the
 * EditText's own touch handling never runs.
 */
package fenrevex.ebank.app.activity;

import android.view.MotionEvent;
import android.view.View;

import com.fenrevex.keyboard.FenrevexKeyPad;

import fenrevex.ebank.base.utils.Switch;

class BaseAccountLoginActivity$12 implements View.OnTouchListener {
    final BaseAccountLoginActivity this$0;

    BaseAccountLoginActivity$12(BaseAccountLoginActivity activity) {
        super();
        this.this$0 = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // 0 is MotionEvent.ACTION_DOWN, so the pad opens once per touch and not again on move or
        // up events.
        if(event.getAction() == 0) {
            this.this$0.edt_psw.requestFocus();
            if(!"".equals(this.this$0.edt_psw.getText().toString())) {
                this.this$0.clear_psw.setVisibility(0);
            }

            FenrevexKeyPad.getInstance().setNextBtnText("登录");
            FenrevexKeyPad.getInstance().setNumRandom(true);
            // The returned dialog is kept in keypadDialog. envir is the environment number chosen
            // in the activity's onCreate.
            this.this$0.keypadDialog = FenrevexKeyPad.getInstance().initKeypad(this.this$0.mAct, Integer.valueOf(Switch.bankID), Switch.pkgName, this.this$0.envir, false);
            FenrevexKeyPad.getInstance().show(FenrevexKeyPad.NumPadStyle.NumPadStyle_Abc, this.this$0.pwdInputType ? FenrevexKeyPad.KeyPadStyle.KeyPadStyle_123 : FenrevexKeyPad.KeyPadStyle.KeyPadStyle_Char, false, "", "", false, new BaseAccountLoginActivity$12$1(this));
        }

        // Returning true for every action, down included, stops the field from treating the touch
        // as its own.
        return true;
    }
}
