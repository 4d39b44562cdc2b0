package com.chinaums.dysmk.activitymvp;

/**
 * Holds the view between attachView and detachView; feature presenters also set it in their
 * constructors.
 */
public abstract class BasePresenter<T extends IView> implements IBasePresenter<T> {

    protected T mView;

    @Override
    public void attachView(T mActivity) {
        mView = mActivity;
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
