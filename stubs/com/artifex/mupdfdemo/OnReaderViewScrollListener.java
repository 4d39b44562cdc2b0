// Stand-in for the MuPDF reader's scroll listener.
package com.artifex.mupdfdemo;

public interface OnReaderViewScrollListener {
    void onScrollFinish();
}
