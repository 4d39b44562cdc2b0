// Stand-in for the Xindun device-id SDK (not served): a device id kept per installation.
package com.xindun.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class ApiV1 {
    public static void initEnv(Context context) {
        getDeviceId(context);
    }

    public static String getDeviceId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("xindun", Context.MODE_PRIVATE);
        String id = sp.getString("deviceId", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("deviceId", id).apply();
        }
        return id;
    }
}
