/*
 * Declares the icon-pack query and the monitor accessor that callers reach through the static
 * getInstance, plus a monitor whose only state is a flag.
 */
package com.chinaums.opensdk.download.process;

import com.chinaums.opensdk.download.model.IconPack;

import java.util.List;

/**
 * 资源管理入口; 实际的管理器是 DynamicResourceManager
 */
public abstract class ResourceManager {

    /**
     * 资源文件监控服务: 资源目录被外部改动时重新载入
     */
    public static class ResourceMonitorService {

        /**
         * Starts as true. removeFileMonitor clears it, and nothing here sets it back.
         */
        private volatile boolean monitoring = true;

        public boolean isMonitoring() {
            return monitoring;
        }

        public void removeFileMonitor() {
            monitoring = false;
        }
    }

    public static ResourceManager getInstance() {
        return DynamicResourceManager.getInstance();
    }

    public abstract ResourceMonitorService getResourceMonitorService();

    public abstract <T extends IconPack> List<T> getShowStdIconPacks(String category, String code) throws Exception;
}
