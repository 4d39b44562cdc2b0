/*
 * Request callback that also lets the caller show and hide a loading indicator.
 */
package com.chinaums.dysmk.net.base;

public interface ILoadingViewCallBack extends IRequestCallback {

    void showLoading();

    void dismissLoading();
}
