package fenrevex.ebank.app.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * The account check that replaces the gesture after too many wrong tries. Its screen and request
 * (the account password through the secure keypad and SEHttpUtils, both native) are not in the
 * tree, so it answers "not verified" (RESULT_CANCELED) and the gesture stays as it was.
 */
public class GestureAccountVerifyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
