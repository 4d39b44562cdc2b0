package fenrevex.ebank.app.activity;

import android.view.View;

import fenrevex.ebank.base.activity.SEBaseBankActivity;

/**
 * The device-checked binding, which the black-list check opens when device checks are on.
 * Only its start is known: a screen on the bank screens' base, which stops where they stop.
 */
public class DeviceOpenAuthActivity extends SEBaseBankActivity {
    @Override
    protected CheckPermissionInterface getCheckPermissionInterface() {
        return null;
    }

    @Override
    protected View getLayout() {
        return null;
    }
}
