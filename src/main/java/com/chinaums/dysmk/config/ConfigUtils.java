/*
 * Holds static flags for the whole process: the API version code V and the test-API and SDK config
 * switches, read through static getters. V, bIsTestAPI and bIsDyOpenSDKConfig are not final, so
 * they can be changed at runtime and the getters return the current values.
 */
package com.chinaums.dysmk.config;

/**
 * 配置文件
 */
public class ConfigUtils {

    public static final String V0 = "00";
    public static final String V1 = "01";
    public static String V = V1;

    public static final boolean isNewRealName = true;
    public static boolean bIsTestAPI = false;
    public static boolean bIsDyOpenSDKConfig = true;

    private ConfigUtils() {
        // Throwing here blocks instances even when the constructor is reached through reflection.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 是否是当前版本，即新版本（实名认证和绑卡）
     *
     * @return true, false
     */
    public static Boolean isV1RealNameOrBindCardAPIVersion() {
        // Returns true only when V equals "01"; setting V to V0 makes it false.
        if (V1.equals(V)) {
            return true;
        }
        return false;
    }

    public static Boolean isTestAPI() {
        return bIsTestAPI;
    }

    public static Boolean isDyOpenConfig() {
        return bIsDyOpenSDKConfig;
    }
}
