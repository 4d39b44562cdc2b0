/*
 * Logs each call through a java.util.logging Logger named by the tag. BASIC logs the request line
 * and the status line with the elapsed milliseconds; HEADERS adds both header sets, and BODY adds
 * both bodies. NONE, the default, passes the call on without logging. The print level is volatile,
 * so a change made on another thread is seen by the next call.
 */
package com.chinaums.smartcity.commonlib.retrofitnet.interceptor;

import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs each request and its answer (line, headers, or bodies too) at the chosen java.util.logging
 * level.
 */
public class HttpLoggingInterceptor implements Interceptor {

    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    private final Logger logger;
    private volatile Level printLevel = Level.NONE;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (printLevel == Level.NONE) {
            return chain.proceed(request);
        }
        StringBuilder sb = new StringBuilder("--> ").append(request.method()).append(' ').append(request.url());
        if (printLevel != Level.BASIC) {
            sb.append('\n').append(request.headers());
        }
        if (printLevel == Level.BODY && request.body() != null) {
            Buffer buffer = new Buffer();
            // The request body is written into a separate buffer and decoded as UTF-8 for the log.
            request.body().writeTo(buffer);
            sb.append('\n').append(buffer.readUtf8());
        }
        logger.log(colorLevel, sb.toString());
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        StringBuilder rb = new StringBuilder("<-- ").append(response.code()).append(' ').append(response.request().url())
                .append(" (").append((System.nanoTime() - start) / 1000000).append("ms)");
        if (printLevel != Level.BASIC) {
            rb.append('\n').append(response.headers());
        }
        if (printLevel == Level.BODY && response.body() != null) {
            // peekBody copies at most 1 MiB and leaves the original body unread for the caller.
            rb.append('\n').append(response.peekBody(1024 * 1024).string());
        }
        logger.log(colorLevel, rb.toString());
        return response;
    }
}
