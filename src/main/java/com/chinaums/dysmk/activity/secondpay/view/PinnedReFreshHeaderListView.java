/*
 * Adds a pinned group header on top of the refreshable list. The header view is not a child of the
 * list: this class measures it in onMeasure, places it in onLayout and draws it after the rows in
 * dispatchDraw. configureHeaderView asks the adapter for the header state of a position and sets
 * the header's visibility and vertical offset. It does nothing unless both a header view and a
 * PinnedHeaderAdapter are set.
 */
package com.chinaums.dysmk.activity.secondpay.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 组头固定在顶部的列表：适配器实现 PinnedHeaderAdapter，决定组头是否显示、显示哪一组
 */
public class PinnedReFreshHeaderListView extends RefreshableListView {

    /**
     * State 0 hides the header, state 1 draws it at the top, and state 2 slides it up by as much
     * as the first row's bottom falls short of the header height.
     */
    public interface PinnedHeaderAdapter {
        int PINNED_HEADER_GONE = 0;
        int PINNED_HEADER_VISIBLE = 1;
        int PINNED_HEADER_PUSHED_UP = 2;

        int getPinnedHeaderState(int position);

        void configurePinnedHeader(View header, int position, int alpha);
    }

    private PinnedHeaderAdapter mAdapter;
    private View mHeaderView;
    private boolean mHeaderViewVisible;
    private int mHeaderViewWidth;
    private int mHeaderViewHeight;

    public PinnedReFreshHeaderListView(Context context) {
        super(context);
    }

    public PinnedReFreshHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedReFreshHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Asks for a new layout so the header is measured and placed before it is next drawn.
     */
    public void setPinnedHeaderView(View view) {
        mHeaderView = view;
        if (mHeaderView != null) {
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // An adapter without PinnedHeaderAdapter makes mAdapter null, so the header keeps whatever
        // visibility it had last.
        mAdapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            // Uses the list's own measure specs, so the header is at most the list's width.
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
            mHeaderViewWidth = mHeaderView.getMeasuredWidth();
            mHeaderViewHeight = mHeaderView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mHeaderView != null) {
            mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
            // Called on every layout pass with the first visible row, so the header follows
            // scrolling only when a layout happens or a caller invokes this method.
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    public void configureHeaderView(int position) {
        if (mHeaderView == null || mAdapter == null) {
            return;
        }
        // Any other state value leaves visibility and position as they were.
        switch (mAdapter.getPinnedHeaderState(position)) {
            case PinnedHeaderAdapter.PINNED_HEADER_GONE:
                mHeaderViewVisible = false;
                break;
            case PinnedHeaderAdapter.PINNED_HEADER_VISIBLE:
                mAdapter.configurePinnedHeader(mHeaderView, position, 255);
                if (mHeaderView.getTop() != 0) {
                    mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
                }
                mHeaderViewVisible = true;
                break;
            case PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP:
                View firstView = getChildAt(0);
                int y = 0;
                if (firstView != null) {
                    int bottom = firstView.getBottom();
                    // For example, with a header height of 40 and a first-row bottom of 25, y is
                    // -15 and the header is drawn 15 pixels above the top. A bottom of 40 or more
                    // gives y 0.
                    y = bottom < mHeaderViewHeight ? bottom - mHeaderViewHeight : 0;
                }
                mAdapter.configurePinnedHeader(mHeaderView, position, 255);
                // Layout is redone only when the offset changed.
                if (mHeaderView.getTop() != y) {
                    mHeaderView.layout(0, y, mHeaderViewWidth, mHeaderViewHeight + y);
                }
                mHeaderViewVisible = true;
                break;
            default:
                break;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderViewVisible) {
            // Drawn after the rows, so the header covers the top of the list.
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }
}
