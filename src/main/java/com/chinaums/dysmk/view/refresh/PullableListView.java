/*
 * Answers the Pullable checks from the list's scroll position; each check is gated by a flag that
 * defaults to true.
 */
package com.chinaums.dysmk.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.chinaums.dysmk.view.refresh.abs.Pullable;

/** A ListView that can be pulled down at its top and up at its end, each switchable. */
public class PullableListView extends ListView implements Pullable {
    private boolean pullDown = true;
    private boolean pullUp = true;

    public PullableListView(Context context) {
        super(context);
    }

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullDown(boolean pullDown) {
        this.pullDown = pullDown;
    }

    public void setPullUp(boolean pullUp) {
        this.pullUp = pullUp;
    }

    @Override
    public boolean canPullDown() {
        // An empty list can always be pulled down; otherwise the first item must be showing with
        // its top not above the list's top.
        return pullDown && (getCount() == 0 || (getFirstVisiblePosition() == 0 && getChildAt(0) != null && getChildAt(0).getTop() >= 0));
    }

    @Override
    public boolean canPullUp() {
        // Requires at least one item and the last one showing; with 5 items, the last visible
        // position must be 4.
        return pullUp && getCount() > 0 && getLastVisiblePosition() == getCount() - 1;
    }
}
