// Stand-in for Flipboard's BottomSheetLayout: the sheet view is laid over the content at the bottom.
package com.flipboard.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class BottomSheetLayout extends FrameLayout {
    private View sheetView;
    private boolean peekOnDismiss;

    public BottomSheetLayout(Context context) {
        super(context);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showWithSheetView(View view) {
        if (sheetView != null) dismissSheet();
        sheetView = view;
        if (view.getParent() != null) ((android.view.ViewGroup) view.getParent()).removeView(view);
        // The sheet is added at once, with no slide-in animation or peek state, and peekOnDismiss
        // has no effect, unlike Flipboard's animated layout.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void dismissSheet() {
        if (sheetView == null) return;
        removeView(sheetView);
        sheetView = null;
    }

    public boolean isSheetShowing() {
        return sheetView != null;
    }

    public View getSheetView() {
        return sheetView;
    }

    public void setPeekOnDismiss(boolean peekOnDismiss) {
        this.peekOnDismiss = peekOnDismiss;
    }
}
