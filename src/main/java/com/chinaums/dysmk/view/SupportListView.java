/*
 * ListView whose every constructor sets the over-scroll mode to never, so dragging past either end
 * of the list shows no edge glow or stretch effect, however the view is created.
 */
package com.chinaums.dysmk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class SupportListView extends ListView {
    public SupportListView(Context context) {
        super(context);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public SupportListView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public SupportListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }
}
