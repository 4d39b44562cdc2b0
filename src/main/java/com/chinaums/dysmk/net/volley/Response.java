/*
 * Wraps a parsed value and its cache entry, and success is the only way to build one. RequestQueue
 * passes result to the request's listener.
 */
package com.chinaums.dysmk.net.volley;

/**
 * A parsed answer and the listener that receives it.
 */
public class Response<T> {
    public interface Listener<T> {
        void onResponse(T response);

        void onErrorResponse(VolleyError error);
    }

    public final T result;
    public final Cache.Entry cacheEntry;

    private Response(T result, Cache.Entry cacheEntry) {
        this.result = result;
        this.cacheEntry = cacheEntry;
    }

    public static <T> Response<T> success(T result, Cache.Entry cacheEntry) {
        return new Response<>(result, cacheEntry);
    }
}
