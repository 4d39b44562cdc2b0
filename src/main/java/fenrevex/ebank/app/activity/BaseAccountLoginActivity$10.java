/*
 * Focus listener for the account field. It shows the clear-username button only while the field
 * holds text. On gaining focus it also closes any open FenrevexKeyPad with Dismiss_Type_Other and
 * no dismiss callback.
 */
package fenrevex.ebank.app.activity;

import android.text.TextUtils;
import android.view.View;

import com.fenrevex.keyboard.FenrevexKeyPad;

class BaseAccountLoginActivity$10 implements View.OnFocusChangeListener {
    final BaseAccountLoginActivity this$0;

    BaseAccountLoginActivity$10(BaseAccountLoginActivity activity) {
        super();
        this.this$0 = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus) {
            if(!"".equals(this.this$0.edt_username.getText().toString())) {
                // 0 is View.VISIBLE and 8 is View.GONE. The focused and unfocused branches test
                // emptiness in different ways but reach the same visibility for the same text.
                this.this$0.clear_username.setVisibility(0);
            }
            else {
                this.this$0.clear_username.setVisibility(8);
            }

            FenrevexKeyPad.getInstance().dismiss(FenrevexKeyPad.DismissType.Dismiss_Type_Other, null);
        }
        else if(TextUtils.isEmpty(this.this$0.edt_username.getText())) {
            this.this$0.clear_username.setVisibility(8);
        }
        else {
            this.this$0.clear_username.setVisibility(0);
        }
    }
}
