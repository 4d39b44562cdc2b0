package fenrevex.ebank.app.activity;

import android.view.View;

import fenrevex.ebank.base.activity.SEBaseBankActivity;

/**
 * The face login screen, which the privacy policy's confirm opens (for a result).
 * Only its start is known: a screen on the bank screens' base, which stops where they stop.
 */
public class FaceLoginActivity extends SEBaseBankActivity {
    @Override
    protected CheckPermissionInterface getCheckPermissionInterface() {
        return null;
    }

    @Override
    protected View getLayout() {
        return null;
    }
}
