/*
 * Sends a BaseNetRequst through a request queue to the stub server over HTTPS and checks the JSON
 * answers for the unread policy count endpoint. The post helper builds the request with a listener
 * that stores either the response or the error in a one-element array. It then sets the body and
 * content type, adds the request to a new queue, and polls the main looper until something
 * arrives. Both tests parse the response bytes as UTF-8 JSON and read errCode.
 */
package com.chinaums.dysmk.net.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.chinaums.dysmk.net.RequestTag;
import com.chinaums.dysmk.net.volley.NetworkResponse;
import com.chinaums.dysmk.net.volley.Response;
import com.chinaums.dysmk.net.volley.VolleyError;
import com.chinaums.dysmk.net.volley.toolbox.Volley;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;

import stubserver.BackEnd;

/** Network path C: a BaseNetRequst through the request queue reaches the replacement server over HTTPS. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseNetRequstTest {
    /**
     * The stub server's HTTPS address; the ActCode field in each body names the same path.
     */
    private static final String URL = "https://citycard.example:9443/gateway/enter/policy/db/queryUnreadCount";

    @BeforeClass
    public static void startBackEnd() {
        BackEnd.get();
    }

    private static Object[] post(String json) throws Exception {
        // Holds either a NetworkResponse or a VolleyError, whichever the listener gets first, and
        // stays null on timeout.
        final Object[] result = new Object[1];
        BaseNetRequst request = new BaseNetRequst(1, URL, 10000, 0, new RequestTag(), new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                result[0] = response;
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                result[0] = error;
            }
        });
        request.setPostBody(json.getBytes(StandardCharsets.UTF_8));
        // The content type is added to the request's own header map, which must be mutable for
        // this to work.
        request.getHeaders().put("Content-Type", "application/json");
        Volley.newRequestQueue(null).add(request);
        // Polls at most 200 times at 25 ms, idling the main looper so delivery posted there runs.
        for (int i = 0; i < 200 && result[0] == null; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        return result;
    }

    @Test
    public void unreadPolicyCountComesBackForTheLegalUser() throws Exception {
        // A body with credit code, legal user and region; the stub answers errCode 0000 with a
        // count of 2.
        Object answer = post("{\"ActCode\":\"/gateway/enter/policy/db/queryUnreadCount\",\"creditCode\":\"91370500MA3C000000\",\"legalUserId\":\"L1\",\"regionId\":\"370502\"}")[0];
        assertTrue(String.valueOf(answer), answer instanceof NetworkResponse);
        NetworkResponse response = (NetworkResponse) answer;
        assertEquals(200, response.statusCode);
        JsonObject body = new JsonParser().parse(new String(response.data, StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals("0000", body.get("errCode").getAsString());
        assertEquals("2", body.getAsJsonObject("data").get("count").getAsString());
    }

    @Test
    public void requestWithoutCreditCodeIsRefused() throws Exception {
        // A missing credit code still comes back as a normal response whose body carries errCode
        // 1001, not as a VolleyError, so the cast holds.
        NetworkResponse response = (NetworkResponse) post("{\"legalUserId\":\"L1\"}")[0];
        assertNotNull(response);
        JsonObject body = new JsonParser().parse(new String(response.data, StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals("1001", body.get("errCode").getAsString());
    }
}
