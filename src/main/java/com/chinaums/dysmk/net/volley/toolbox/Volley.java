/*
 * Ignores the context and returns a new queue, each with its own four-thread pool.
 */
package com.chinaums.dysmk.net.volley.toolbox;

import android.content.Context;

import com.chinaums.dysmk.net.volley.RequestQueue;

public class Volley {
    public static RequestQueue newRequestQueue(Context context) {
        return new RequestQueue();
    }
}
