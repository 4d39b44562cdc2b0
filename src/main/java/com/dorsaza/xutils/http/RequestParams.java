package com.dorsaza.xutils.http;

import java.util.LinkedHashMap;
import java.util.Map;

/** xUtils' request parameters: the form fields of the request body. */
public class RequestParams {
    private final Map<String, String> bodyParams = new LinkedHashMap<>();

    public void addBodyParameter(String name, String value) {
        bodyParams.put(name, value == null ? "" : value);
    }

    public Map<String, String> getBodyParams() {
        return bodyParams;
    }
}
