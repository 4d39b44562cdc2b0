package com.dorsaza.xutils.http;

/** xUtils' answer: the status code and the body read as T. */
public class ResponseInfo<T> {
    public final int statusCode;
    public final T result;

    public ResponseInfo(int statusCode, T result) {
        this.statusCode = statusCode;
        this.result = result;
    }
}
