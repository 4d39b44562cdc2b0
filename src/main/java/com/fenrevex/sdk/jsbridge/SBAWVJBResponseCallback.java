package com.fenrevex.sdk.jsbridge;

/** The answer to one bridge call. */
public interface SBAWVJBResponseCallback {
    void callback(String data);
}
