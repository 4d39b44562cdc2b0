/*
 * Public-field holder for an HTTPS reply's status, headers and raw body bytes.
 */
package com.chinaums.dysmk.net.https;

import java.util.HashMap;
import java.util.Map;

public class HttpsResponse implements IHttpsResponse {
    public Map<String, String> headers;
    public int status;
    public byte[] responseBody;

    public HttpsResponse() {
        this.status = 0;
        this.headers = new HashMap<>();
    }

    /**
     * Any status other than exactly 200, including the initial 0, counts as an error.
     */
    public boolean hasError() {
        return this.status != 200;
    }
}
