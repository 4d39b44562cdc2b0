/*
 * Sends requests and downloads files on a shared worker pool, reading the whole answer there and
 * then posting the outcome to the main thread's handler. send turns RequestParams into a
 * URL-encoded form: GET puts it in the query string, and POST writes it as the body. download
 * streams the answer to a file and posts one progress call for each chunk it writes. The pool and
 * the main-thread handler are the only state; every result, progress and failure reaches the
 * callback through the handler.
 */
package com.dorsaza.xutils;

import android.os.Handler;
import android.os.Looper;

import com.dorsaza.xutils.exception.HttpException;
import com.dorsaza.xutils.http.RequestParams;
import com.dorsaza.xutils.http.ResponseInfo;
import com.dorsaza.xutils.http.callback.RequestCallBack;
import com.dorsaza.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** xUtils' HTTP client: sends on a worker thread, answers on the main thread. */
public class HttpUtils {
    /**
     * Shared by all instances: the cached pool starts a thread for each concurrent request and
     * reuses idle ones.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever worker did the work.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                     final RequestCallBack<String> callBack) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Fields keep the order they were added in, and URLEncoder turns a space into
                    // "+", so {a:"1", b:"x y"} gives "a=1&b=x+y".
                    StringBuilder form = new StringBuilder();
                    if (params != null) {
                        for (Map.Entry<String, String> e : params.getBodyParams().entrySet()) {
                            if (form.length() > 0) {
                                form.append('&');
                            }
                            form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                                    .append(URLEncoder.encode(e.getValue(), "UTF-8"));
                        }
                    }
                    // Only a GET with at least one field gets a query: url "…/endpoint0001" with
                    // a=1 becomes "…/endpoint0001?a=1". A POST or an empty GET uses url as given.
                    String target = method == HttpRequest.HttpMethod.GET && form.length() > 0 ? url + "?" + form : url;
                    HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
                    // Each timeout is 15 seconds; one that passes throws and ends in the catch
                    // below with code 0.
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    conn.setRequestMethod(method.name());
                    if (method == HttpRequest.HttpMethod.POST) {
                        conn.setDoOutput(true);
                        // The charset declared here matches the UTF-8 bytes written below.
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                        try (OutputStream out = conn.getOutputStream()) {
                            out.write(form.toString().getBytes("UTF-8"));
                        }
                    }
                    final int code = conn.getResponseCode();
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    // For status 400 and above the error stream holds the server's error body; it
                    // can be null, hence the check.
                    InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
                    if (in != null) {
                        try (InputStream is = in) {
                            byte[] b = new byte[4096];
                            int n;
                            while ((n = is.read(b)) > 0) {
                                buf.write(b, 0, n);
                            }
                        }
                    }
                    conn.disconnect();
                    // The body is always decoded as UTF-8, whatever charset the server declares.
                    final String body = buf.toString("UTF-8");
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            // Any status of 300 or more counts as a failure: a 404 gives onFailure
                            // with code 404 and the error body as both message and msg.
                            if (code >= 300) {
                                callBack.onFailure(new HttpException(code, body), body);
                            } else {
                                callBack.onSuccess(new ResponseInfo<String>(code, body));
                            }
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            // Failures before an answer (bad URL, timeout, I/O) get code 0 and the
                            // exception text as message and msg.
                            callBack.onFailure(new HttpException(0, e.toString()), e.toString());
                        }
                    });
                }
            }
        });
    }

    /** Downloads url into the file target (folders made as needed), telling the progress. */
    public void download(final String url, final String target, final RequestCallBack<File> callBack) {
        // onStart runs at once on the calling thread, before the download is queued, and not
        // through the main handler.
        callBack.onStart();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    final int code = conn.getResponseCode();
                    // The thrown HttpException keeps its status and is caught below, where it is
                    // passed on as it is.
                    if (code >= 300) {
                        conn.disconnect();
                        throw new HttpException(code, "HTTP " + code);
                    }
                    // getContentLength is -1 when the server sends no length, so onLoading can get
                    // total -1.
                    final long total = conn.getContentLength();
                    final File file = new File(target);
                    // A target with no folder part has a null parent, and the NullPointerException
                    // is reported as a failure with code 0.
                    file.getParentFile().mkdirs();
                    long done = 0;
                    try (InputStream in = conn.getInputStream(); FileOutputStream out = new FileOutputStream(file)) {
                        byte[] b = new byte[8192];
                        int n;
                        while ((n = in.read(b)) > 0) {
                            out.write(b, 0, n);
                            done += n;
                            // Each chunk posts one progress call with the running count: a
                            // 20000-byte file read in full 8192-byte chunks reports 8192, 16384,
                            // then 20000.
                            final long current = done;
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    callBack.onLoading(total, current, false);
                                }
                            });
                        }
                    }
                    conn.disconnect();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            // By now try-with-resources has closed the file, so it is complete
                            // when onSuccess runs.
                            callBack.onSuccess(new ResponseInfo<File>(code, file));
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            // HTTP errors keep their status code; any other exception gets code 0.
                            HttpException he = e instanceof HttpException ? (HttpException) e : new HttpException(0, e.toString());
                            callBack.onFailure(he, e.toString());
                        }
                    });
                }
            }
        });
    }
}
