/*
 * Activity built on BaseCordovaActivity that only passes onCreate through to it and adds nothing
 * of its own.
 */
package fenrevex.ebank.app.activity;

import android.os.Bundle;

public class ShareDialogActivity  extends BaseCordovaActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
