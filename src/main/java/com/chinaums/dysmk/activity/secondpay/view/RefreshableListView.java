/*
 * Fires onRefresh once when a touch drag pulls past the top, and stays quiet until
 * onRefreshComplete clears the refreshing flag. Fires onLastLoad once when the last row, the
 * footer included, comes into view while the footer state is 1. A setFootViewState call re-arms
 * it.
 */
package com.chinaums.dysmk.activity.secondpay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that asks for a refresh when pulled beyond its top and for the next page when its last
 * row shows. The footer tells the state: 1 more to load, 2 nothing more, 3 hidden.
 */
public class RefreshableListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLastLoadListener {
        void onLastLoad();
    }

    private OnRefreshListener onRefreshListener;
    private OnLastLoadListener onLastLoadListener;
    private final TextView footView;
    /**
     * Holds the last value given to setFootViewState. Only 1 allows a load of the next page.
     */
    private int footState = 3;
    private boolean refreshing;
    private boolean loadingLast;

    public RefreshableListView(Context context) {
        this(context, null);
    }

    public RefreshableListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public RefreshableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        footView = new TextView(context);
        footView.setGravity(Gravity.CENTER);
        // Converts 12 dp to pixels. At density 2 this is 24 pixels on every side.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        footView.setPadding(pad, pad, pad, pad);
        addFooterView(footView, null, true);
        setFootViewState(3);
        // The list listens to its own scrolling. A later setOnScrollListener call from outside
        // replaces this listener and stops page loading.
        super.setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setOnLastLoadListener(OnLastLoadListener listener) {
        this.onLastLoadListener = listener;
    }

    public View getFootView() {
        return footView;
    }

    public void setFootViewState(int state) {
        footState = state;
        // Each state change clears loadingLast. The page owner must call this after every load, or
        // no further onLastLoad will fire.
        loadingLast = false;
        if (state == 1) {
            footView.setText("上拉加载更多");
            footView.setVisibility(VISIBLE);
        } else if (state == 2) {
            footView.setText("没有更多了");
            footView.setVisibility(VISIBLE);
        } else {
            footView.setText("");
            footView.setVisibility(GONE);
        }
    }

    public boolean isRunningState() {
        return refreshing;
    }

    public void onRefreshComplete() {
        refreshing = false;
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
            int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // A negative deltaY from touch means a drag down beyond the top. The refreshing flag makes
        // one pull fire once until onRefreshComplete.
        if (deltaY < 0 && isTouchEvent && !refreshing && onRefreshListener != null) {
            refreshing = true;
            onRefreshListener.onRefresh();
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount includes the footer. For example, a first visible row of 5, 6 visible
        // rows and a total of 11 give 11 >= 11, which triggers a load.
        if (footState == 1 && !loadingLast && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount && onLastLoadListener != null) {
            loadingLast = true;
            onLastLoadListener.onLastLoad();
        }
    }
}
