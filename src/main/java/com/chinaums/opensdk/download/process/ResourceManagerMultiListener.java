/*
 * Counts completions across a batch of resources. doInit sets the expected count and resets the
 * counter. Each onUpdated or onError call advances the counter through step, which reports overall
 * percent and calls onFinish once the count reaches total. sendUnableProcessError passes a
 * whole-batch failure straight to the subclass and does not touch the counter.
 */
package com.chinaums.opensdk.download.process;

import com.chinaums.opensdk.download.model.Resource;

/**
 * 多个资源一起更新时的监听: doInit(n) 设定资源数, 每个资源完成或出错计一次, 全部到齐时 onFinish;
 * 整批无法处理时只 onUnableProcessError. 两者只来其一, 且只来一次
 */
public abstract class ResourceManagerMultiListener implements ResourceManagerListener {

    private int total;

    private int done;

    /**
     * Call this before the batch starts. Otherwise total stays 0 and the first step already
     * reports 100 and finishes.
     */
    public synchronized void doInit(int total) {
        this.total = total;
        this.done = 0;
    }

    public void sendUnableProcessError(String actionName, Exception e) {
        onUnableProcessError(actionName, e);
    }

    @Override
    public void onUpdated(Resource resource) {
        step();
    }

    @Override
    public void onError(Resource resource, boolean isProcessError, String message, Exception e) {
        step();
    }

    private void step() {
        boolean finished;
        int percent;
        synchronized (this) {
            done++;
            // Integer percent, capped at 100. For example, 2 of 3 done gives 200 / 3 = 66. A total
            // of zero or less reports 100.
            percent = total <= 0 ? 100 : Math.min(100, done * 100 / total);
            finished = done >= total;
        }
        // The callbacks run outside the lock, using values captured inside it.
        onTotalProgress(percent);
        if (finished) {
            onFinish();
        }
    }

    protected abstract void onUnableProcessError(String actionName, Exception e);

    protected abstract void onFinish();

    protected abstract void onTotalProgress(int totalProgress);
}
