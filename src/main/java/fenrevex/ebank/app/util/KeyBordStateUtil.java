package fenrevex.ebank.app.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/** Watches the activity's visible frame and tells when the soft keyboard shows or hides. */
public class KeyBordStateUtil {

    public interface onKeyBordStateListener {
        void onSoftKeyBoardShow(int height);

        void onSoftKeyBoardHide();
    }

    private final List<onKeyBordStateListener> listeners = new ArrayList<>();
    private boolean keyboardShown;

    public KeyBordStateUtil(Activity activity) {
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);
                int hidden = root.getHeight() - r.bottom;
                boolean shown = hidden > root.getHeight() / 4;
                if (shown != keyboardShown) {
                    keyboardShown = shown;
                    for (onKeyBordStateListener l : listeners) {
                        if (shown) {
                            l.onSoftKeyBoardShow(hidden);
                        } else {
                            l.onSoftKeyBoardHide();
                        }
                    }
                }
            }
        });
    }

    public void addOnKeyBordStateListener(onKeyBordStateListener listener) {
        listeners.add(listener);
    }
}
