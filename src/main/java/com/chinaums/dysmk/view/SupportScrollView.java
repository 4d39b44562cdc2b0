/*
 * ScrollView that turns off over-scrolling in all three constructors, so scrolling beyond the
 * content's edges produces no edge glow or stretch effect, whether built in code or inflated from
 * XML.
 */
package com.chinaums.dysmk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class SupportScrollView extends ScrollView {
    public SupportScrollView(Context context) {
        super(context);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public SupportScrollView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public SupportScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }
}
