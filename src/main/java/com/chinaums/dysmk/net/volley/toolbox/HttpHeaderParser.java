/*
 * Builds a Cache.Entry from a NetworkResponse, keeping its header map as it is.
 */
package com.chinaums.dysmk.net.volley.toolbox;

import com.chinaums.dysmk.net.volley.Cache;
import com.chinaums.dysmk.net.volley.NetworkResponse;

public class HttpHeaderParser {
    /**
     * The cache entry of an answer (its ETag and headers).
     */
    public static Cache.Entry parseCacheHeaders(NetworkResponse response) {
        Cache.Entry entry = new Cache.Entry();
        entry.responseHeaders = response.headers;
        // The lookup uses the exact key "ETag" in the map that send builds, so a header sent with
        // other casing gives null.
        entry.etag = response.headers == null ? null : response.headers.get("ETag");
        // This is the local clock at parse time, not a Date header from the server.
        entry.serverDate = System.currentTimeMillis();
        return entry;
    }
}
