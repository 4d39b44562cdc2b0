package com.chinaums.dysmk.net.volley;

import java.util.Map;

/**
 * An HTTP answer: status, body and headers.
 */
public class NetworkResponse {
    public final int statusCode;
    public final byte[] data;
    public final Map<String, String> headers;
    /**
     * Milliseconds from sending the request to the end of the answer.
     */
    public final long networkTimeMs;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers, long networkTimeMs) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
        this.networkTimeMs = networkTimeMs;
    }
}
