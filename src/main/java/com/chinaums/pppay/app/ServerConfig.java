package com.chinaums.pppay.app;

import android.content.Context;

import com.chinaums.pppay.EnvironmentConfig;
import com.chinaums.pppay.util.Common;

import java.util.HashMap;
import java.util.Map;

/**
 * The plug-in's server settings for the current environment (Common.currentEnvironment): the
 * front host and port that TcpTransporter connects to (the system property "pppay.front.host" may
 * point the host elsewhere), what PacketEncoder reads (protocol version, the server's RSA key
 * "front.n.cer"/"front.e.cer", which the tree doesn't hold, and its length), and the plug-in version.
 */
public final class ServerConfig implements AppModule {

    private static final String APP_VERSION = "3.0.4";
    private static ServerConfig instance;
    private final Map<String, Map<String, String>> properties = new HashMap<String, Map<String, String>>();

    private ServerConfig() {
        Map<String, String> prod = new HashMap<String, String>();
        prod.put("front.protocol.version", "0001");
        prod.put("front.host", System.getProperty("pppay.front.host", "qmfplugin.pay-gateway.example"));
        prod.put("front.port", "443");
        prod.put("front.n.cer", "");
        prod.put("front.e.cer", "");
        prod.put("front.mod.len", "128");
        Map<String, String> test = new HashMap<String, String>(prod);
        test.put("front.host", System.getProperty("pppay.front.host", "qmfplugin-test.pay-gateway.example"));
        properties.put(EnvironmentConfig.Environment2.PROD, prod);
        properties.put(EnvironmentConfig.Environment2.TEST, test);
        properties.put(EnvironmentConfig.Environment2.UAT, test);
    }

    public static synchronized ServerConfig getInstance() {
        if (instance == null) {
            instance = new ServerConfig();
        }
        return instance;
    }

    public static String getProperty2(String key) {
        Map<String, String> env = getInstance().properties.get(Common.currentEnvironment);
        if (env == null) {
            env = getInstance().properties.get(EnvironmentConfig.Environment2.PROD);
        }
        return env.get(key);
    }

    public static String getAppVersion() {
        return APP_VERSION;
    }

    @Override
    public final void init(Context context) {
    }

    @Override
    public final void release() {
    }
}
