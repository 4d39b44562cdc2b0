package fenrevex.ebank.app.activity;

import android.view.View;

import fenrevex.ebank.base.activity.SEBaseBankActivity;

/**
 * The login that binds this device, which the black-list check opens when device checks are off.
 * Only its start is known: a screen on the bank screens' base, which stops where they stop.
 */
public class DBLoginActivity extends SEBaseBankActivity {
    @Override
    protected CheckPermissionInterface getCheckPermissionInterface() {
        return null;
    }

    @Override
    protected View getLayout() {
        return null;
    }
}
