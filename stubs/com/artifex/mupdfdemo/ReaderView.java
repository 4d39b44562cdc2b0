// Stand-in for the MuPDF reader view: shows the adapter's current page.
package com.artifex.mupdfdemo;

import android.content.Context;
import android.widget.Adapter;
import android.widget.FrameLayout;

public class ReaderView extends FrameLayout {
    private Adapter adapter;
    private OnReaderViewScrollListener listener;
    private int current;

    public ReaderView(Context context) {
        super(context);
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        current = 0;
        removeAllViews();
        if (adapter.getCount() > 0) {
            addView(adapter.getView(0, null, this));
        }
    }

    public void setListener(OnReaderViewScrollListener listener) {
        this.listener = listener;
    }

    public int getDisplayedViewIndex() {
        return current;
    }

    /**
     * In this stub this is the only way to change the page; MuPDF's ReaderView also pages on swipe
     * and fling.
     */
    public void setDisplayedViewIndex(int i) {
        if (adapter != null && i >= 0 && i < adapter.getCount()) {
            current = i;
            removeAllViews();
            addView(adapter.getView(i, null, this));
            if (listener != null) {
                listener.onScrollFinish();
            }
        }
    }
}
