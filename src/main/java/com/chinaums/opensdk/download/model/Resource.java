/*
 * Base type that gives each resource a display name, by default its class's simple name.
 */
package com.chinaums.opensdk.download.model;

/**
 * 可下载、可处理的资源
 */
public abstract class Resource {

    /**
     * 资源名, 用于日志与进度提示
     */
    public String getResourceName() {
        return getClass().getSimpleName();
    }
}
