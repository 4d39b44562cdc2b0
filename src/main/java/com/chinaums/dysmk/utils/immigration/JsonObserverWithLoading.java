/*
 * Subscribers extend it and implement onSuccess. When the context passed in implements
 * ILoadingProgress, the loading view is shown on subscribe and dismissed on error or completion.
 * Errors are toasted with the ServerException message field or the throwable's own message,
 * falling back to a fixed network-error text when that is empty.
 */
package com.chinaums.dysmk.utils.immigration;

import android.content.Context;
import android.text.TextUtils;

import com.chinaums.dysmk.callback.ILoadingProgress;
import com.chinaums.dysmk.utils.ToastUtils;
import com.chinaums.smartcity.commonlib.retrofitnet.exception.ServerException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of a Retrofit answer that shows the screen's loading view while the request runs and
 * toasts the server's message when it fails.
 */
public abstract class JsonObserverWithLoading<T> implements Observer<T> {

    private final Context context;

    public JsonObserverWithLoading(Context context) {
        this.context = context;
    }

    public abstract void onSuccess(T response);

    @Override
    public void onSubscribe(Disposable d) {
        // Any other context runs the request with no loading view.
        if (context instanceof ILoadingProgress) {
            ((ILoadingProgress) context).showLoading();
        }
    }

    @Override
    public void onNext(T t) {
        // Dismissal waits for onComplete or onError, not for the first item.
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        dismiss();
        String msg = e instanceof ServerException ? ((ServerException) e).message : e.getMessage();
        ToastUtils.show(context, TextUtils.isEmpty(msg) ? "网络异常，请稍后再试" : msg);
    }

    @Override
    public void onComplete() {
        dismiss();
    }

    private void dismiss() {
        if (context instanceof ILoadingProgress) {
            ((ILoadingProgress) context).dismissLoading();
        }
    }
}
