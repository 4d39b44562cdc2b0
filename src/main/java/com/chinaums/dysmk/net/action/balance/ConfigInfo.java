/*
 * Holds shared static client settings: a key table searched by id, and a version string from which
 * one ClientInfo is lazily built and reused by every caller.
 */
package com.chinaums.dysmk.net.action.balance;

import com.chinaums.dysmk.model.ClientInfo;

public class ConfigInfo {

    public static KeyInfo[] keyInfo;
    public static String versionCode = "ANDROID_T_1.0.0";

    private static volatile ClientInfo clientInfo;

    public static String versionDisplay;

    private static final KeyInfo getPublicKey(String id) {
        if (keyInfo != null && keyInfo.length > 0) {
            for (int i = 0; i < keyInfo.length; i++) {
                // The first entry whose id matches wins; null comes back when none match or the
                // table is unset or empty.
                if (keyInfo[i].id.equals(id)) {
                    return keyInfo[i];
                }
            }
        }
        return null;
    }

    /**
     * 获取版本号
     */
    public static final ClientInfo getClientInfo() {
        // A null or blank versionCode skips creation, so the method returns null.
        if (clientInfo == null && versionCode != null && !"".equals(versionCode.trim())) {
            synchronized (ConfigInfo.class) {
                // The second check under the class lock stops two threads from each building an
                // instance.
                if (clientInfo == null) {
                    clientInfo = new ClientInfo(ConfigInfo.versionCode);
                }
            }
        }
        return clientInfo;
    }
}
