/*
 * Lets a presenter be attached to its view and detached again.
 */
package com.chinaums.dysmk.activitymvp;

public interface IBasePresenter<T extends IView> {

    void attachView(T mActivity);

    void detachView();
}
