/*
 * Sends one HttpRequest over HttpURLConnection on the calling thread and returns the whole body in
 * memory as an HttpResponse. Error statuses come back as a response with their body, while
 * connection failures and timeouts are thrown, so callers must handle both.
 */
package com.chinaums.opensdk.net.http;

import com.chinaums.opensdk.net.IProgressUpdate;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * 阻塞式 HTTP 传输, 下载时按读入字节数回报进度
 */
public class HttpTransporter {

    public HttpResponse doHttpRequest(HttpRequest request, int timeout, IProgressUpdate progressUpdate) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            // The same millisecond value bounds connecting and each single read, not the whole
            // exchange.
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setUseCaches(false);
            boolean post = request.requestMethod == HttpRequest.RequestMethod.Post;
            conn.setRequestMethod(post ? "POST" : "GET");
            if (request.contentType != null) {
                conn.setRequestProperty("Content-Type", request.contentType.getValue());
            }
            // Extra headers are applied after Content-Type, so a Content-Type entry in this map
            // replaces the one from contentType. Entries with null values are skipped.
            for (Map.Entry<String, String> h : request.headers.entrySet()) {
                if (h.getValue() != null) {
                    conn.setRequestProperty(h.getKey(), h.getValue());
                }
            }
            if (post) {
                conn.setDoOutput(true);
                OutputStream os = conn.getOutputStream();
                try {
                    // A POST with a null payload still opens and closes the output stream, so it
                    // sends an empty body.
                    if (request.payload != null) {
                        os.write(request.payload);
                    }
                } finally {
                    os.close();
                }
            }
            HttpResponse response = new HttpResponse();
            response.status = conn.getResponseCode();
            // The status line appears under a null key and is skipped. For repeated headers only
            // the first value is kept.
            for (Map.Entry<String, List<String>> h : conn.getHeaderFields().entrySet()) {
                if (h.getKey() != null && h.getValue() != null && !h.getValue().isEmpty()) {
                    response.headers.put(h.getKey(), h.getValue().get(0));
                }
            }
            // Statuses of 400 and above are read from the error stream. That stream can be null,
            // and then the payload stays empty.
            InputStream in = response.status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in != null) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                try {
                    byte[] buf = new byte[8192];
                    int n;
                    int total = 0;
                    while ((n = in.read(buf)) > 0) {
                        bos.write(buf, 0, n);
                        total += n;
                        if (progressUpdate != null) {
                            // Progress is a running byte total, not a fraction. If each read
                            // filled the 8192-byte buffer, a 20000-byte body would report 8192,
                            // 16384, then 20000.
                            progressUpdate.onProgressUpdate(total);
                        }
                    }
                } finally {
                    in.close();
                }
                response.payload = bos.toByteArray();
            }
            return response;
        } finally {
            conn.disconnect();
        }
    }
}
