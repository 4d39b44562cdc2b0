package com.chinaums.dysmk.view.defineviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextSwitcher;

/** A text switcher for the home page's topic line. */
public class HorizontalSwitcherTextView extends TextSwitcher {
    public HorizontalSwitcherTextView(Context context) {
        super(context);
    }

    public HorizontalSwitcherTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
