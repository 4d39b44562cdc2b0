package com.chinaums.dysmk.activitymvp;

/**
 * Loading calls are expected in pairs: every show followed by one dismiss.
 */
public interface IView {

    /**
     * show loading view
     */
    void showLoadingView();

    /**
     * dismiss loading view
     */
    void dissMissLoadingView();

}
