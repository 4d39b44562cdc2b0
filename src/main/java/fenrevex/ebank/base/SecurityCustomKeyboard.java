package fenrevex.ebank.base;

import android.app.Activity;
import android.view.View;

/** The standalone app's one secure keyboard: shown over a screen, closed when the screen leaves. */
public class SecurityCustomKeyboard {
    private static SecurityCustomKeyboard instance;
    private Activity activity;
    private View keyboardView;

    public static boolean isInited() {
        return instance != null;
    }

    public static synchronized SecurityCustomKeyboard getInstance(Activity activity) {
        if (instance == null) {
            instance = new SecurityCustomKeyboard();
        }
        if (activity != null) {
            instance.activity = activity;
        }
        return instance;
    }

    public void show(View keyboardView) {
        this.keyboardView = keyboardView;
        keyboardView.setVisibility(View.VISIBLE);
    }

    public void close() {
        if (keyboardView != null) {
            keyboardView.setVisibility(View.GONE);
        }
    }
}
