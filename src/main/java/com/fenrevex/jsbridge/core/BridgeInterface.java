/*
 * Host contract that supplies a thread pool and the current Activity, and starts activities whose
 * results go back to a RequestHandler.
 */
package com.fenrevex.jsbridge.core;

import android.app.Activity;
import android.content.Intent;

import java.util.concurrent.ExecutorService;

public interface BridgeInterface {
    ExecutorService getThreadPool();

    void setActivityResultCallback(RequestHandler handler);

    void startActivityForResult(RequestHandler handler, Intent intent, int requestCode);

    Activity getActivity();
}
