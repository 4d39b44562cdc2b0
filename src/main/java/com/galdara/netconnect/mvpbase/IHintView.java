package com.galdara.netconnect.mvpbase;

/**
 * The part of a screen that a request shows its progress and messages on.
 */
public interface IHintView {
    void showLoadingView();

    void dismissLoadingView();

    void showMsg(String msg);
}
