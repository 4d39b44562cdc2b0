/*
 * Looks up config by key through the delegate, and throws before initApp.
 */
package com.chinaums.opensdk.manager;

/**
 * 开放平台配置项, 由宿主的流程代理提供
 */
public final class OpenConfigManager {

    public static String getProperty(String key) {
        return OpenDelegateManager.getProcessDelegate().getOpenConfigProperty(key);
    }
}
