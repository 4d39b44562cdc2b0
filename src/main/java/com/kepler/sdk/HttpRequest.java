/*
 * A plain holder for one request's url, method, headers and body, read directly by RequestExecutor
 * through package-private fields.
 */
package com.kepler.sdk;

import java.util.Map;

/**
 * 请求：地址、方法（GET/POST）、请求头和请求体
 */
public class HttpRequest {
    String url;
    String method;
    Map<String, String> headers;
    String body;

    public HttpRequest(String url, String method, Map<String, String> headers, String body) {
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.body = body;
    }
}
