package com.fenrevex.sdk.jsbridge;

/** A native handler the web page calls by name through the bridge. */
public interface SBAWVJBHandler {
    void handle(String data, SBAWVJBResponseCallback jsCallback);
}
