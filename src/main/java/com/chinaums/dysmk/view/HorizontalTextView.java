/*
 * Shows text as a marquee. init() must be called first to set one line, marquee ellipsis and
 * endless repeat; after that, selection starts and stops the scroll.
 */
package com.chinaums.dysmk.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/** A one-line ticker: its text scrolls sideways once started. */
public class HorizontalTextView extends TextView {
    public HorizontalTextView(Context context) {
        super(context);
    }

    public HorizontalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(Context context) {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee forever.
        setMarqueeRepeatLimit(-1);
    }

    public void startScroll() {
        // TextView runs its marquee only while the view is selected or focused.
        setSelected(true);
    }

    public void stopScroll() {
        setSelected(false);
    }
}
