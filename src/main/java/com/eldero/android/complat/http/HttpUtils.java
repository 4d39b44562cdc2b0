/*
 * Entry point that starts a POST builder for a given URL.
 */
package com.eldero.android.complat.http;

import com.eldero.android.complat.http.request.PostRequest;

public final class HttpUtils {

    /**
     * Holds only static methods, so it is never instantiated.
     */
    private HttpUtils() {
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }
}
