/*
 * Holds the host's process delegate statically.
 */
package com.chinaums.opensdk.manager;

/**
 * 持有宿主设置的流程代理
 */
public final class OpenDelegateManager {

    private static OpenDelegateDefined.IProcessDelegate processDelegate;

    public static OpenDelegateDefined.IProcessDelegate getProcessDelegate() {
        // getProcessDelegate throws IllegalStateException until a non-null delegate is stored.
        if (processDelegate == null) {
            throw new IllegalStateException("开放平台尚未初始化");
        }
        return processDelegate;
    }

    /**
     * Accepts null, after which later gets throw again.
     */
    public static void setProcessDelegate(OpenDelegateDefined.IProcessDelegate delegate) {
        processDelegate = delegate;
    }
}
