/*
 * Keypad listener for the password pad. As keys are pressed it fills edt_psw with one asterisk per
 * entered character. When the pad closes through its Next key it starts the login with the
 * lockedKb string. Whenever lockedKb is non-empty, it is also kept in the activity's inputPswChar.
 */
package fenrevex.ebank.app.activity;

import android.text.TextUtils;

import com.fenrevex.keyboard.FenrevexKeyPad;

import fenrevex.ebank.base.log.SELog;

class BaseAccountLoginActivity$12$1 implements FenrevexKeyPad.FenrevexKeyPadListener {
    final BaseAccountLoginActivity$12 this$1;

    BaseAccountLoginActivity$12$1(BaseAccountLoginActivity$12 touchListener) {
        super();
        this.this$1 = touchListener;
    }

    @Override
    public void dismiss(FenrevexKeyPad.DismissType type, String lockedKb, int kbtype, String key, String inputChar, boolean isNew, boolean enc, String mac) {
        SELog.e("BaseAccountLoginActivity", "dismiss from: " + type.toString());
        if(type == FenrevexKeyPad.DismissType.Dismiss_Type_Next) {
            // doLogin gets lockedKb as its argument before inputPswChar is updated below, so at
            // this point it cannot rely on that field holding the new value.
            this.this$1.this$0.doLogin(lockedKb);
        }

        if(!TextUtils.isEmpty(lockedKb)) {
            this.this$1.this$0.inputPswChar = lockedKb;
        }
    }

    @Override
    public void inputChar(String o, int size) {
        // Only the count is shown, never the typed character o. For example, size 3 yields "***".
        StringBuffer sb = new StringBuffer();
        int i = 0;
        while(i < size) {
            sb.append("*");
            ++i;
        }

        this.this$1.this$0.edt_psw.setText(sb.toString());
        // This only ever makes the clear button visible. With size 0 the text is empty and the
        // button keeps its current visibility.
        if(!"".equals(this.this$1.this$0.edt_psw.getText().toString())) {
            this.this$1.this$0.clear_psw.setVisibility(0);
        }
    }
}
