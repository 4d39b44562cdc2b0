/*
 * Base listener whose error, total-progress and per-resource progress callbacks do nothing, so a
 * concrete subclass only has to supply completion handling.
 */
package com.chinaums.opensdk.download.process;

import com.chinaums.opensdk.download.model.Resource;

/**
 * 抽象实现
 * 
 */
public abstract class AbstractResourceManagerListener extends ResourceManagerMultiListener {

    protected void onUnableProcessError(String actionName, Exception e) {
        // 不处理
    }

    /**
     * Redeclared abstract so every concrete subclass must implement it.
     */
    @Override
    protected abstract void onFinish();

    protected void onTotalProgress(int totalProgress) {
        // 不处理
    }

    public void onProgress(Resource resource, String resStr, int totalProgress) {
        // 不处理
    }

}
