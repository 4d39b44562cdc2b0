package com.chinaums.dysmk.net.volley;

/**
 * A failed request: networkResponse is null when no answer came.
 */
public class VolleyError extends Exception {
    public final NetworkResponse networkResponse;
    private final long networkTimeMs;

    public VolleyError(NetworkResponse response, Throwable cause, long networkTimeMs) {
        super(cause);
        this.networkResponse = response;
        this.networkTimeMs = networkTimeMs;
    }

    public long getNetworkTimeMs() {
        return networkTimeMs;
    }
}
