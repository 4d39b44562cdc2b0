/*
 * add records the request in a shared set and runs perform on a pool of four threads. perform
 * calls send until a try succeeds or the retry policy refuses, then turns the outcome into an
 * error or a parsed result and posts delivery to the main thread. That main-thread step removes
 * the request from the set and skips delivery if it was canceled, so cancelAll stops only
 * delivery, not a call already under way.
 */
package com.chinaums.dysmk.net.volley;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends each added request on a worker thread over HttpURLConnection (method 0 GET, 1 POST) and
 * hands the answer to its listener on the main thread. A status of 300 or more is an error.
 */
public class RequestQueue {
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<AbsVolleyRequest<?>> current = ConcurrentHashMap.newKeySet();

    public <T> AbsVolleyRequest<T> add(final AbsVolleyRequest<T> request) {
        current.add(request);
        executor.execute(() -> perform(request));
        return request;
    }

    /**
     * Cancels every queued request carrying this tag; their listeners are not called.
     */
    public void cancelAll(Object tag) {
        for (AbsVolleyRequest<?> request : current) {
            // Tags are compared by identity, so an equal but distinct tag object cancels nothing.
            if (request.getTag() == tag) {
                request.cancel();
            }
        }
    }

    private <T> void perform(final AbsVolleyRequest<T> request) {
        // The start time is taken once and shared by every try, so the network time reported for
        // an answer includes the earlier failed tries.
        long start = System.currentTimeMillis();
        NetworkResponse networkResponse = null;
        Exception failure = null;
        while (true) {
            try {
                networkResponse = send(request, start);
                failure = null;
                break;
            } catch (Exception e) {
                failure = e;
                DefaultRetryPolicy policy = request.getRetryPolicy();
                // Only an exception leads here; a 500 status returns normally and is not retried.
                // Example with a policy of 1000 ms, 1 retry and factor 1: the first failure makes
                // retry() raise the count to 1 and the timeout to 2000 and return true, so a
                // second try runs with 2000 ms. A second failure gives a count of 2, which is more
                // than 1, so the loop ends with failure set.
                if (policy == null || !policy.retry()) {
                    break;
                }
            }
        }
        long time = System.currentTimeMillis() - start;
        final NetworkResponse answer = networkResponse;
        final VolleyError error;
        Response<T> parsed = null;
        if (failure != null || answer == null) {
            // If the last failure was a SocketTimeoutException, the error gets Long.MAX_VALUE as
            // its network time; any other failure gets the elapsed time.
            error = new VolleyError(null, failure, failure instanceof SocketTimeoutException ? Long.MAX_VALUE : time);
        } else if (answer.statusCode >= 300) {
            // Statuses 300 to 399 also land here, carrying the body that send read from the input
            // stream.
            error = new VolleyError(answer, null, time);
        } else {
            // Runs on the worker thread and outside any try, so an exception from
            // parseNetworkResponse ends perform before anything is posted.
            parsed = request.parseNetworkResponse(answer);
            error = null;
        }
        final Response<T> result = parsed;
        mainHandler.post(() -> {
            // The request is removed here even when it was canceled, so the set does not keep
            // finished requests.
            current.remove(request);
            if (request.isCanceled()) {
                return;
            }
            if (error != null) {
                request.deliverError(error);
            } else {
                request.deliverResponse(result.result);
            }
        });
    }

    private NetworkResponse send(AbsVolleyRequest<?> request, long start) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        // Each try reads the policy's current timeout, which grows with each earlier retry() call.
        // With no policy, 30000 ms is used for both connect and read.
        int timeout = request.getRetryPolicy() == null ? 30000 : request.getRetryPolicy().getCurrentTimeout();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        byte[] body = request.getBody();
        // Only method 1 writes a body; any other method leaves HttpURLConnection at its default
        // GET, and the body is not sent. For POST, a null body still opens and closes the output
        // stream, so an empty body is sent.
        if (request.getMethod() == 1) {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                if (body != null) {
                    out.write(body);
                }
            }
        }
        int status = connection.getResponseCode();
        // From 400 up, the body comes from the error stream, which can be null; in that case data
        // stays empty.
        InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream input = in) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = input.read(buffer)) > 0) {
                    data.write(buffer, 0, n);
                }
            }
        }
        Map<String, String> headers = new HashMap<>();
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            // The null key holds the status line. For a repeated header, only the first value is
            // kept.
            if (header.getKey() != null && !header.getValue().isEmpty()) {
                headers.put(header.getKey(), header.getValue().get(0));
            }
        }
        connection.disconnect();
        return new NetworkResponse(status, data.toByteArray(), headers, System.currentTimeMillis() - start);
    }
}
