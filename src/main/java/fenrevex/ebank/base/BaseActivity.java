package fenrevex.ebank.base;

import android.app.Activity;

/** Base of the standalone bank app's screens: screen position in the stack and foreground state. */
public class BaseActivity extends Activity {
    private int screenIndex;
    private int screenCount;
    private boolean foreground;
    private boolean msgLocked;

    public void setActivityScreen(int index, int count) {
        screenIndex = index;
        screenCount = count;
    }

    public Boolean getForeground() {
        return foreground;
    }

    /** Locks or unlocks message pop-ups while this screen is not in front. */
    public void handleMsgLock(Boolean foreground) {
        this.foreground = foreground;
        msgLocked = !foreground;
    }

    @Override
    protected void onResume() {
        super.onResume();
        foreground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        foreground = false;
    }
}
