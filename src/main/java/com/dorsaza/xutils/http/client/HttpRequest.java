package com.dorsaza.xutils.http.client;

/** xUtils' request: the HTTP methods HttpUtils.send takes. */
public class HttpRequest {
    public enum HttpMethod {
        GET, POST
    }
}
