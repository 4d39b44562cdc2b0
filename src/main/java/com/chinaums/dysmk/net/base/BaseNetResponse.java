/*
 * Plain holder for an HTTP status, headers and body bytes.
 */
package com.chinaums.dysmk.net.base;

import java.util.HashMap;
import java.util.Map;

public class BaseNetResponse {
    public int status = 0;
    public Map<String, String> headers = new HashMap<>();
    public byte[] payload;

    /**
     * Any status other than 200 counts as an error, including the default 0 and other 2xx codes
     * such as 204.
     */
    public boolean hasError() {
        return status != 200;
    }

    public String getHeader(String key) {
        return headers.get(key);
    }
}
