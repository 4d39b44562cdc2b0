/*
 * Runs RequestTask against the kepler.test host, where a BackEnd handler on /item echoes the query
 * string. The SDK is initialised first through asyncInitSdk with an empty listener. Each run
 * blocks on a latch until the task's listener writes "ok " plus the body on success, or the error
 * code and message on failure.
 */
package com.kepler.sdk;

import static org.junit.Assert.assertEquals;

import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.Listener.AsyncInitListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubserver.BackEnd;
import stubserver.Reply;

/** A Kepler request task runs on its own thread and hands the answer (or the failed status) to its listener. */
@RunWith(RobolectricTestRunner.class)
public class RequestTaskTest {

    /**
     * Written on the task's thread and read after the latch is released.
     */
    private final String[] result = new String[1];

    /**
     * Starts one request and blocks until the listener has written result[0] or 20 seconds have
     * passed. The await result is not checked, so after a timeout result[0] still holds the value
     * from the earlier run.
     */
    private void run(String url) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        new RequestTask(new HttpRequest(url, "GET", null, null), "kepler", -1, new RequestListener() {
            @Override
            public void onRequestSuccess(HttpResponse2 response) {
                result[0] = "ok " + response.getBody();
                done.countDown();
            }

            @Override
            public void onRequestFailed(int errorCode, String errorMsg) {
                result[0] = errorCode + " " + errorMsg;
                done.countDown();
            }
        }).execute();
        done.await(20, TimeUnit.SECONDS);
    }

    @Test
    public void answerAndFailedStatusReachTheListener() throws Exception {
        // For ?sku=1 the handler answers "item sku=1", and the listener adds "ok " in front.
        BackEnd.get().handle("kepler.test", "/item", call -> Reply.text("item " + call.query));
        KeplerApiManager.asyncInitSdk(RuntimeEnvironment.getApplication(), "key", "secret", new AsyncInitListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure() {
            }
        });
        run("http://kepler.test/item?sku=1");
        assertEquals("ok item sku=1", result[0]);
        // No handler is registered for /none, so the task reports code 404 with the message "not
        // 200".
        run("http://kepler.test/none");
        assertEquals("404 not 200", result[0]);
    }
}
