/*
 * Listener that discards every callback: errors, completion, total and per-resource progress all
 * do nothing, and the class and these methods are final so nothing can override them.
 */
package com.chinaums.opensdk.download.process;

import com.chinaums.opensdk.download.model.Resource;

/**
 * 空实现
 * 
 */
public final class NullResourceManagerListener extends ResourceManagerMultiListener {

    @Override
    protected final void onUnableProcessError(String actionName, Exception e) {
        // 忽略错误进度
    }

    @Override
    protected final void onFinish() {
        // 忽略完成进度
    }

    protected final void onTotalProgress(int totalProgress) {
        // 忽略进度.
    }

    public final void onProgress(Resource resource, String resStr, int totalProgress) {
        // 忽略进度,
    }
}
