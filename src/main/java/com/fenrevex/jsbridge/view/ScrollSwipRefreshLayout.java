/*
 * A SwipeRefreshLayout subclass that keeps a settable reference to a child ViewGroup and hands its
 * scroll-up check to JniLib1551062800 instead of the base implementation.
 */
package com.fenrevex.jsbridge.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.misarel.andJni.JniLib1551062800;

/**
 * 处理子视图与SwipeRefreshLayout之间的滑动冲突
 */

public class ScrollSwipRefreshLayout extends SwipeRefreshLayout {

    public ScrollSwipRefreshLayout(Context context) {
        super(context);
    }

    public ScrollSwipRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Null until setViewGroup is called; only the getter and setter below touch it in Java.
     */
    private ViewGroup mChildViewGroup;

    public ViewGroup getViewGroup() {
        return mChildViewGroup;
    }

    public void setViewGroup(ViewGroup mChildViewGroup) {
        this.mChildViewGroup = mChildViewGroup;
    }


    /**
     * A true result tells SwipeRefreshLayout the child can still scroll up, so the pull-to-refresh
     * gesture does not start; the answer comes from JniLib1551062800, given this layout and the
     * fixed index 276.
     */
    @Override
    public boolean canChildScrollUp() {
        return JniLib1551062800.cZ(this , 276);
    }
}
