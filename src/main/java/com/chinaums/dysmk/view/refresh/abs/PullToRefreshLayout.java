/*
 * Once inflated, attaches a scroll listener to each child that is both an AbsListView and
 * Pullable. When such a list comes to rest where it can be pulled up, loadMore runs. The loading
 * flag blocks repeat requests; refresh goes to the listener with no such guard.
 */
package com.chinaums.dysmk.view.refresh.abs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * Holds a pullable list: when the list is scrolled to its end and may be pulled up, the listener
 * is asked to load more; loadmoreFinish ends that state (0 success, 1 failure).
 */
public class PullToRefreshLayout extends LinearLayout {
    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    private RefreshListener mListener;
    /**
     * Set only when a request actually reaches the listener.
     */
    private boolean loading;

    public PullToRefreshLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnRefreshListener(RefreshListener listener) {
        mListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only children present at inflation are hooked, and the scroll listener set here
            // replaces any the list already had.
            if (child instanceof AbsListView && child instanceof Pullable) {
                ((AbsListView) child).setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        if (scrollState == SCROLL_STATE_IDLE && ((Pullable) view).canPullUp()) loadMore();
                    }

                    @Override
                    public void onScroll(AbsListView view, int first, int visible, int total) {
                    }
                });
            }
        }
    }

    /** Asks the listener for more, once until loadmoreFinish. */
    public void loadMore() {
        // Without a listener the call does nothing and loading stays false.
        if (loading || mListener == null) return;
        loading = true;
        mListener.onLoadMore();
    }

    public void refresh() {
        if (mListener != null) mListener.onRefresh();
    }

    public void loadmoreFinish(int refreshResult) {
        loading = false;
    }

    public void refreshFinish(int refreshResult) {
    }
}
