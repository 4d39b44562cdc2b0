/*
 * Holds one HTTP call in public fields. A new instance defaults to POST with a JSON content type
 * and an empty, mutable header map, so usually only url and a body need to be set.
 */
package com.chinaums.dysmk.net.https;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A request to send: URL, method, content type, headers and a JSON or byte body.
 */
public class HttpsRequest {
    public String url;
    public RequestMethod requestMethod = RequestMethod.Post;
    public ContentType contentType = ContentType.Json;
    public Map<String, String> headers = new HashMap<>();
    public JSONObject jsonBody;
    public byte[] requestBody;

    public enum RequestMethod {
        Get, Post
    }

    public enum ContentType {
        /**
         * Each value is a full Content-Type header value: the JSON and XML ones name UTF-8, and
         * the stream one names no charset.
         */
        Json("application/json;charset=utf-8"),
        Text_XML("text/xml;charset=utf-8"),
        Stream("application/octet-stream");

        private final String value;

        ContentType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
