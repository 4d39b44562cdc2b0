/*
 * A mutable description of one HTTP call, which HttpTransporter reads field by field: target url,
 * method, content type, extra headers and body bytes. A new instance means GET with a JSON content
 * type, and the body is written only for Post.
 */
package com.chinaums.opensdk.net.http;

import java.util.HashMap;
import java.util.Map;

public class HttpRequest {

    public enum RequestMethod {
        Get, Post
    }

    public enum HttpMethod {
        GET, POST
    }

    public enum ContentType {
        Json("application/json; charset=UTF-8"), Form("application/x-www-form-urlencoded; charset=UTF-8"),
        Stream("application/octet-stream");

        private final String value;

        ContentType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public String url;

    public RequestMethod requestMethod = RequestMethod.Get;

    public ContentType contentType = ContentType.Json;

    public Map<String, String> headers = new HashMap<String, String>();

    public byte[] payload;
}
