/*
 * Text watcher whose three callbacks do no work in Java. Each passes itself, its arguments and a
 * fixed trailing int (50, 51 or 52) to JniLib1555402549.cV.
 */
package fenrevex.ebank.app.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.misarel.andJni.JniLib1555402549;

class BaseAccountLoginActivity$7 implements TextWatcher {
    /**
     * Enclosing activity. None of the Java methods shown here read it.
     */
    final BaseAccountLoginActivity this$0;

    BaseAccountLoginActivity$7(BaseAccountLoginActivity activity) {
        super();
        this.this$0 = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        JniLib1555402549.cV(this, s, 50);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        JniLib1555402549.cV(this, s, start, count, after, 51);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        JniLib1555402549.cV(this, s, start, before, count, 52);
    }
}
