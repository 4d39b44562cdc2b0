/*
 * Declares the pair of calls that show and hide a loading indicator.
 */
package com.chinaums.dysmk.callback;

/**
 * 加载view控制
 */

public interface ILoadingProgress {
    void showLoading();

    void dismissLoading();
}
