/*
 * Sends one function-code request with the FAST timeout and records which callback fired. It then
 * waits until any callback has written slot 0, and expects a net error with code "400", status 400
 * and info mentioning 握手.
 */
package com.chinaums.opensdk.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.OpenSdkTestSupport;
import com.chinaums.opensdk.net.base.BaseResponse;
import com.chinaums.opensdk.net.base.IRequestCallback;
import com.chinaums.opensdk.net.base.NormalBaseResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * UMS function-code requests first open a session with a handshake encrypted with the app's RSA public
 * key; the server has no private half of it, so the request stops there and the caller gets a net error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class UmsConnectionTest {

    @Test
    public void requestStopsAtRefusedHandshake() {
        OpenSdkTestSupport.start();
        // One array serves all four callbacks. Slot 0 holds a word or the error code, slot 1 the
        // info and slot 2 the status; only `onNetError` fills all three.
        final Object[] error = new Object[3];
        JSONObject biz = new JSONObject();
        biz.put("line", "5");
        UmsConnection.doServerRequest(RuntimeEnvironment.getApplication(), "openplatform/bus/query", "bus", biz,
                Timeout.FAST, NormalBaseResponse.class, null, new IRequestCallback() {
                    public void onSuccess(Context c, BaseResponse r) { error[0] = "success"; }
                    public void onError(Context c, String code, String info, BaseResponse r) { error[0] = "error"; }
                    public void onTimeout(Context c) { error[0] = "timeout"; }
                    public void onNetError(Context c, String code, String info, int status) {
                        error[0] = code;
                        error[1] = info;
                        error[2] = status;
                    }
                });
        OpenSdkTestSupport.waitFor(() -> error[0] != null);
        // The other callbacks write fixed words into slot 0, so "400" here also shows that
        // `onNetError` was the one called.
        assertEquals("400", error[0]);
        assertEquals(400, error[2]);
        assertTrue(((String) error[1]).contains("握手"));
    }
}
