/*
 * Base presenter holding the view, an optional Activity and the shared ServerAPI for subclasses.
 * Requests passed to addSubscribe are gathered in one CompositeDisposable, and detachView clears
 * it.
 */
package com.chinaums.cscanb.mvpbase;

import android.app.Activity;

import com.chinaums.cscanb.net.API.ServerAPI;
import com.galdara.netconnect.mvpbase.IHintView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * A presenter bound to its screen; the requests it subscribes are dropped with the view.
 */
public class RxPresenter<T extends IHintView> implements IPresenter {
    protected Activity mContext;
    protected T mView;
    protected ServerAPI mServerAPI = ServerAPI.getInstance();
    private CompositeDisposable mCompositeDisposable;

    public RxPresenter() {
    }

    public RxPresenter(Activity activity) {
        this.mContext = activity;
    }

    public Activity getContext() {
        return mContext;
    }

    /**
     * The container is created on first use, so a presenter that subscribes nothing never
     * allocates one.
     */
    protected void addSubscribe(Disposable subscription) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(subscription);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attachView(IHintView view) {
        // The cast is unchecked, so a view that is not a T fails only where a subclass uses mView.
        // When no Activity was given, a view that is an Activity becomes the context.
        this.mView = (T) view;
        if (mContext == null && view instanceof Activity) {
            mContext = (Activity) view;
        }
    }

    @Override
    public void detachView() {
        if (mCompositeDisposable != null) {
            // clear, unlike dispose, leaves the container usable, so requests can still be added
            // after the presenter is attached again.
            mCompositeDisposable.clear();
        }
    }
}
