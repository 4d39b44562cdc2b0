/*
 * Callback pair for a request: the response on success, or a code and message on failure.
 */
package com.kepler.sdk;

public interface RequestListener {
    void onRequestSuccess(HttpResponse2 response);

    void onRequestFailed(int errorCode, String errorMsg);
}
