/*
 * Carries one call's outcome: success stores the converted body, error stores the throwable, and
 * both keep the raw OkHttp response, so callers branch on isSuccessful and then read body or
 * getException.
 */
package com.galdara.okgo.model;

/**
 * The result of a call: the converted body, or the exception that stopped it.
 */
public final class Response<T> {
    private T body;
    private Throwable throwable;
    private okhttp3.Response rawResponse;

    public static <T> Response<T> success(T body, okhttp3.Response rawResponse) {
        Response<T> response = new Response<>();
        response.body = body;
        response.rawResponse = rawResponse;
        return response;
    }

    public static <T> Response<T> error(Throwable throwable, okhttp3.Response rawResponse) {
        Response<T> response = new Response<>();
        response.throwable = throwable;
        response.rawResponse = rawResponse;
        return response;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return throwable;
    }

    /**
     * Decided by the throwable alone, so a success whose body is null still reports true.
     */
    public boolean isSuccessful() {
        return throwable == null;
    }

    public okhttp3.Response getRawResponse() {
        return rawResponse;
    }
}
