/*
 * Callback run by ZalvaNiaManager.connect right after it marks itself connected.
 */
package com.zalvania.sdk;

public interface ServiceReadyCallback {
    void onServiceReady();
}
