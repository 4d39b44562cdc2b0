/*
 * Keypad listener for the verification-code pad. When the pad closes through its Next key it
 * writes lockedKb into edt_verify_code as visible text. Typed characters are handed to
 * JniLib1555402549.cV with 37.
 */
package fenrevex.ebank.app.activity;

import com.misarel.andJni.JniLib1555402549;
import com.fenrevex.keyboard.FenrevexKeyPad;

import fenrevex.ebank.base.log.SELog;

class BaseAccountLoginActivity$13$1 implements FenrevexKeyPad.FenrevexKeyPadListener {
    final BaseAccountLoginActivity$13 this$1;

    BaseAccountLoginActivity$13$1(BaseAccountLoginActivity$13 touchListener) {
        super();
        this.this$1 = touchListener;
    }

    @Override
    public void dismiss(FenrevexKeyPad.DismissType type, String lockedKb, int kbtype, String key, String inputChar, boolean isNew, boolean enc, String mac) {
        SELog.e("BaseAccountLoginActivity", "dismiss from: " + type.toString());
        if(type == FenrevexKeyPad.DismissType.Dismiss_Type_Next) {
            // Other dismiss types leave the field unchanged.
            this.this$1.this$0.edt_verify_code.setText(lockedKb);
        }
    }

    @Override
    public void inputChar(String o, int size) {
        JniLib1555402549.cV(this, o, size, 37);
    }
}
