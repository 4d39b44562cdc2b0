package com.eldero.android.complat.http.callback;

/**
 * The answer of an eldero HTTP request, on the main thread.
 */
public abstract class RequestCallBack<T> {

    public abstract void onSuccess(T response);

    public abstract void onFail(int code, String message);
}
