/*
 * Sends one HttpRequest over HttpURLConnection and reads the whole reply into an HttpResponse2
 * holding body text, header fields and status code. Headers are set first, then the optional body
 * is written, then either the normal or the error stream is read depending on the status.
 */
package com.kepler.sdk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

/**
 * 执行一个请求，返回 response（状态码、请求体、响应头）
 */
public class RequestExecutor {
    private final HttpRequest request;

    public RequestExecutor(HttpRequest request) {
        this.request = request;
    }

    public HttpResponse2 execute() throws IOException, KeyManagementException, NoSuchAlgorithmException {
        HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        conn.setRequestMethod(request.method == null ? "GET" : request.method);
        if (request.headers != null) {
            for (Map.Entry<String, String> e : request.headers.entrySet()) {
                conn.setRequestProperty(e.getKey(), e.getValue());
            }
        }
        try {
            // Output is enabled and written only when a body exists, and it must happen before
            // getResponseCode sends the request.
            if (request.body != null) {
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(request.body.getBytes("UTF-8"));
                }
            }
            int code = conn.getResponseCode();
            // For status 400 and above getInputStream throws, so the error stream is read instead,
            // and it may be null, which leaves the body an empty string.
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream is = in) {
                    byte[] b = new byte[4096];
                    int n;
                    // Copies until end of stream, and the collected bytes are decoded as UTF-8
                    // whatever charset the response declares.
                    while ((n = is.read(b)) > 0) {
                        buf.write(b, 0, n);
                    }
                }
            }
            return new HttpResponse2(buf.toString("UTF-8"), conn.getHeaderFields(), code);
        } finally {
            // Releases the connection on every path once the try is entered, including a failed
            // write or read.
            conn.disconnect();
        }
    }
}
