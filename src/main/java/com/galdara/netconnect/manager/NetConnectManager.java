package com.galdara.netconnect.manager;

import android.app.Application;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Holds the one HTTP client the pay libraries send their requests with.
 */
public class NetConnectManager {
    private static final NetConnectManager instance = new NetConnectManager();
    private Application application;
    private OkHttpClient okHttpClient;

    public static NetConnectManager getInstance() {
        return instance;
    }

    public void defaultInit(Application application) {
        this.application = application;
        getOkHttpClient();
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return okHttpClient;
    }

    public Application getApplication() {
        return application;
    }
}
