/*
 * Collects the parts of an HTTP request through chained setters, and each subclass turns them into
 * a RequestCall in build(). T is the subclass itself, so every setter returns the subclass type
 * and a chain can go on to subclass methods such as addFile.
 */
package fenrevex.ebank.base.okhttp.builder;

import java.util.LinkedHashMap;
import java.util.Map;

import fenrevex.ebank.base.okhttp.request.RequestCall;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    protected Map<String, String> params;
    /**
     * Reaches the callback's onBefore through OkHttpRequest.getId.
     */
    protected int id;

    @SuppressWarnings("unchecked")
    public T id(int id) { this.id = id; return (T) this; }

    @SuppressWarnings("unchecked")
    public T url(String url) { this.url = url; return (T) this; }

    @SuppressWarnings("unchecked")
    public T tag(Object tag) { this.tag = tag; return (T) this; }

    @SuppressWarnings("unchecked")
    public T headers(Map<String, String> headers) { this.headers = headers; return (T) this; }

    @SuppressWarnings("unchecked")
    public T params(Map<String, String> params) { this.params = params; return (T) this; }

    @SuppressWarnings("unchecked")
    public T addParams(String key, String val) {
        // Created on first use as a LinkedHashMap so parameters keep insertion order; a repeated
        // key replaces the earlier value.
        if (params == null) params = new LinkedHashMap<>();
        params.put(key, val);
        return (T) this;
    }

    public abstract RequestCall build();
}
