package com.chinaums.pppay.storage;

import android.os.Bundle;

import com.chinaums.pppay.EnvironmentConfig;
import com.chinaums.pppay.util.Common;

/**
 * Sets up the plug-in's environment for a new call: the defaults, then what the caller passed.
 */
public final class EnvInitializer {

    public static void init() {
        Common.pluginChannel = "";
        Common.isShowSplash = true;
    }

    public static void init(Bundle extras) {
        if (extras == null) {
            return;
        }
        String channel = extras.getString("channelId");
        if (!Common.isNullOrEmpty(channel)) {
            Common.pluginChannel = channel;
        }
        String env = extras.getString("environment");
        if (EnvironmentConfig.Environment2.PROD.equals(env) || EnvironmentConfig.Environment2.TEST.equals(env)
                || EnvironmentConfig.Environment2.UAT.equals(env)) {
            Common.currentEnvironment = env;
        }
        if (extras.containsKey("isShowSplash")) {
            Common.isShowSplash = extras.getBoolean("isShowSplash");
        }
    }
}
