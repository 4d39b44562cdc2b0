/*
 * Holds one HTTP result, meaning its status code, body text and a header map from each name to its
 * list of values, set once in the constructor and read through getters.
 */
package com.kepler.sdk;

import java.util.List;
import java.util.Map;

/**
 *
 * 请求的response
 *
 */

public class HttpResponse2 {
    private int statusCode;
    private String body;
    private Map<String, List<String>> headers;

    public HttpResponse2(String body, Map<String, List<String>> headers, int statusCode) {
        super();
        this.body = body;
        this.headers = headers;
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getBody() {
        return body;
    }

    /**
     * Returns the list stored under exactly this key, or null when no header map was given or the
     * key is absent.
     */
    public List<String> getHeader(String key) {
        if (headers != null) {
            return headers.get(key);
        }
        return null;
    }
}
