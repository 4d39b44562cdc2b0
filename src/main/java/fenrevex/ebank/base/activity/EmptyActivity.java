/*
 * An activity with two private key strings and a public type string, whose onCreate hands itself,
 * its saved state and the number 26 to JniLib1555402563.cV.
 */
package fenrevex.ebank.base.activity;

import android.app.Activity;
import android.os.Bundle;

import com.misarel.andJni.JniLib1555402563;

public class EmptyActivity extends Activity {

    private static final String KEY_ERROR_TITLE = "ErrorTitle";
    private static final String KEY_ERROR_LOG = "ErrorLog";
    public static final String DEFINED_TYPE = "errors/fenrevexErrorHandler";

    // 页面逻辑由加固库的本地代码实现
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        JniLib1555402563.cV(this, savedInstanceState, 26);
    }
}
