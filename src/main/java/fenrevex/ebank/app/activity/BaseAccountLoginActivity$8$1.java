/*
 * Keypad listener created by the account-field touch listener. Both dismissal and each typed
 * character are passed, with every argument and the ints 53 and 54, to JniLib1555402549.cV.
 */
package fenrevex.ebank.app.activity;

import com.misarel.andJni.JniLib1555402549;
import com.fenrevex.keyboard.FenrevexKeyPad;

class BaseAccountLoginActivity$8$1 implements FenrevexKeyPad.FenrevexKeyPadListener {
    /**
     * Back-reference to the touch listener. Through it the activity can be reached as
     * this$1.this$0.
     */
    final BaseAccountLoginActivity$8 this$1;

    BaseAccountLoginActivity$8$1(BaseAccountLoginActivity$8 touchListener) {
        super();
        this.this$1 = touchListener;
    }

    @Override
    public void dismiss(FenrevexKeyPad.DismissType type, String lockedKb, int kbtype, String key, String inputChar, boolean isNew, boolean enc, String mac) {
        JniLib1555402549.cV(this, type, lockedKb, kbtype, key, inputChar, isNew, enc, mac, 53);
    }

    @Override
    public void inputChar(String o, int size) {
        JniLib1555402549.cV(this, o, size, 54);
    }
}
