/*
 * Holds what HttpTransporter read back: the status, the first value of each header, and the body
 * bytes.
 */
package com.chinaums.opensdk.net.http;

import java.util.HashMap;
import java.util.Map;

public class HttpResponse {

    public int status;

    public Map<String, String> headers = new HashMap<String, String>();

    public byte[] payload = new byte[0];

    /**
     * Every entry is scanned with equalsIgnoreCase because the keys keep the server's spelling.
     * Returns null when no header matches.
     */
    public String getHeader(String name) {
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (e.getKey() != null && e.getKey().equalsIgnoreCase(name)) {
                return e.getValue();
            }
        }
        return null;
    }

    /**
     * 2xx 之外都算出错; 未收到应答(status 0)也算
     */
    public boolean hasError() {
        return status < 200 || status >= 300;
    }
}
