package fenrevex.ebank.app.activity;

import android.view.View;

import fenrevex.ebank.base.activity.SEBaseBankActivity;

/**
 * The bank's main screen, which the black-list check opens after its login and MenuManager's
 * getIntentFromMenu opens on a module (extra "moduleId"). Only its start is known: a screen on the bank
 * screens' base, which stops where they stop.
 */
public class NewMainActivity extends SEBaseBankActivity {
    @Override
    protected CheckPermissionInterface getCheckPermissionInterface() {
        return null;
    }

    @Override
    protected View getLayout() {
        return null;
    }
}
