package com.galdara.okgo.adapter;

/**
 * How a call is adapted: run on OkHttp's own threads (async) or on the subscriber's thread.
 */
public class AdapterParam {
    public boolean isAsync = true;
}
