package com.galdara.okgo.convert;

/**
 * Turns an HTTP response into the object a request expects.
 */
public interface Converter<T> {
    T convertResponse(okhttp3.Response response) throws Throwable;
}
