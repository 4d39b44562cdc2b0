/*
 * Reactive subscriber that shows a loading indicator while a request runs and hides it at the
 * first event. It prefers a supplied IHintView; without one, and only when a dialog is wanted and
 * the context is an Activity, it posts message codes to a ProgressDialogHandler. onStart shows the
 * indicator, and onNext, onError and onComplete hide it, while onDismiss disposes the subscription
 * when a dialog it listens to is dismissed. Subclasses that override the event methods must call
 * super, or the indicator stays up.
 */
package com.galdara.inputpasswdlib.net.progressbar;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.galdara.netconnect.mvpbase.IHintView;

import io.reactivex.subscribers.ResourceSubscriber;

public class ProgressSubscriber<T> extends ResourceSubscriber<T> implements DialogInterface.OnDismissListener {
    IHintView mhintView;
    boolean mShowDialog;
    boolean mCancelable;
    Context mContext;
    ProgressDialogHandler progressDialogHandler;

    @Override
    protected void onStart() {
        // 显示提示框
        super.onStart();
        // super.onStart() stays first because ResourceSubscriber's version requests unbounded
        // items; without it no data would arrive.
        showProgressDialog();
    }

    public ProgressSubscriber(IHintView hintView, boolean showDialog, Context context, boolean cancelable) {
        this.mhintView = hintView;
        this.mShowDialog = showDialog;
        this.mContext = context;
        this.mCancelable = cancelable;
        // 在context不为空的情况下使用
        if (hintView == null && showDialog && context != null && context instanceof Activity) {
            progressDialogHandler = new ProgressDialogHandler(context, this, cancelable);
        }
    }

    public ProgressSubscriber(boolean showDialog, Context context, boolean cancelable) {
        this.mhintView = null;
        this.mShowDialog = showDialog;
        this.mContext = context;
        this.mCancelable = cancelable;
        // 在context不为空的情况下使用
        if (mhintView == null && showDialog && context != null && context instanceof Activity) {
            progressDialogHandler = new ProgressDialogHandler(context, this, cancelable);
        }
    }

    public ProgressSubscriber(Context context) {
        this.mhintView = null;
        this.mShowDialog = true;
        this.mContext = context;
        this.mCancelable = true;
        // 在context不为空的情况下使用
        if (mhintView == null && mShowDialog && context != null && context instanceof Activity) {
            progressDialogHandler = new ProgressDialogHandler(context, this, mCancelable);
        }
    }

    private void showProgressDialog() {
        if (mhintView != null) {
            mhintView.showLoadingView();
        } else if (progressDialogHandler != null) {
            progressDialogHandler.obtainMessage(1).sendToTarget();
        }
    }

    private void dismissProgressDialog() {
        if (mhintView != null) {
            mhintView.dismissLoadingView();
        } else if (progressDialogHandler != null) {
            progressDialogHandler.obtainMessage(2).sendToTarget();
            // Cleared after sending so later events, such as onComplete after onNext, send no
            // second dismiss.
            progressDialogHandler = null;
        }
    }


    @Override
    public void onNext(T o) {
        dismissProgressDialog();
    }

    @Override
    public void onError(Throwable e) {
        dismissProgressDialog();

    }


    @Override
    public void onComplete() {

        dismissProgressDialog();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Skips a second dispose when the dialog closes after the stream has already ended or been
        // cancelled.
        if (!this.isDisposed()) {
            this.dispose();
        }

    }

}
