package com.example.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Stand-in for XRecyclerView (com.example.xrecyclerview): a RecyclerView that asks its listener
 * for more items when scrolled to the end, until noMoreLoading.
 */
public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private LoadingListener loadingListener;
    private boolean loading;
    private boolean noMore;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only load-more is triggered here, when scrolling stops at the bottom, and onRefresh is
        // never called; XRecyclerView also calls it from its pull-down header.
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE && !canScrollVertically(1) && !loading && !noMore
                        && loadingListener != null) {
                    loading = true;
                    loadingListener.onLoadMore();
                }
            }
        });
    }

    public void setLoadingListener(LoadingListener listener) {
        this.loadingListener = listener;
    }

    public void refreshComplete() {
        loading = false;
        noMore = false;
    }

    public void noMoreLoading() {
        loading = false;
        noMore = true;
    }
}
