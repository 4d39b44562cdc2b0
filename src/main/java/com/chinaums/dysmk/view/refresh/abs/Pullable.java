package com.chinaums.dysmk.view.refresh.abs;

/** A content view of PullToRefreshLayout that says when it can be pulled. */
public interface Pullable {
    boolean canPullDown();

    boolean canPullUp();
}
