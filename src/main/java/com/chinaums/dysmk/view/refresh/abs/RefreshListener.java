package com.chinaums.dysmk.view.refresh.abs;

/** What a PullToRefreshLayout reports: a pull down (refresh) or a pull up at the end (load more). */
public abstract class RefreshListener {
    public void onRefresh() {
    }

    public void onLoadMore() {
    }
}
