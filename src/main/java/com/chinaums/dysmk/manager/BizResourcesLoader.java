/*
 * Starts preparation of downloadable business resources in two steps: rebuilding the business list
 * from locally stored history, then an asynchronous network prepare. Both steps first check
 * isNeedPrepare, which combines the BizConfigManager flag with the resource manager's current
 * state. Both steps also turn exceptions into a log line, so prepareOpenBiz does not throw from
 * them. A caller-supplied listener receives the history-update events; without one, the built-in
 * listener only logs pack URLs and codes.
 */
package com.chinaums.dysmk.manager;

import com.chinaums.dysmk.app.IManager;
import com.chinaums.dysmk.app.MyApplication;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.utils.LogUtils;
import com.chinaums.opensdk.cons.DynamicAsynPrepareFlag;
import com.chinaums.opensdk.download.model.AbsPack;
import com.chinaums.opensdk.download.model.BasePack;
import com.chinaums.opensdk.download.model.BizListPack;
import com.chinaums.opensdk.download.model.Resource;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.opensdk.download.process.ResourceManagerMultiListener;

public final class BizResourcesLoader implements IManager {


    private static BizResourcesLoader instance = null;

    public static synchronized BizResourcesLoader getInstance() {
        if (BizResourcesLoader.instance == null) {
            BizResourcesLoader.instance = new BizResourcesLoader();
        }
        return BizResourcesLoader.instance;
    }

    @Override
    public void init() {
    }

    @Override
    public void destroy() {

    }

    /**
     * The history step runs before the network prepare; the caller's listener is passed only to
     * the history step, and asynPrepare is called with no listener.
     */
    public void prepareOpenBiz(ResourceManagerMultiListener listener) {
        doPrepareHistoryBizData(listener);
        doPrepareBizData();
    }

    private synchronized boolean isNeedPrepare() {
        boolean isNeedAsynPrepare = BizConfigManager.getIsNeedAsynPrepare();
        DynamicAsynPrepareFlag flag = DynamicResourceManager.getInstance().getFlag();
        // A prepare is allowed only when the config flag is set and the resource manager flag is
        // Ready or Error, so a run that ended in Error can be started again; any other flag value
        // blocks a new prepare.
        return isNeedAsynPrepare && (flag == DynamicAsynPrepareFlag.Ready
                || flag == DynamicAsynPrepareFlag.Error);
    }

    /**
     * 根据本地存储的历史数据更新业务列表
     */
    private void doPrepareHistoryBizData(final ResourceManagerMultiListener listener2) {
        try {
            if (!isNeedPrepare()) {
                // prepared (or being prepared) already: the caller is told at once, so a second
                // splash does not wait for a prepare that will not come
                if (listener2 != null) {
                    listener2.sendUnableProcessError("resources already prepared", null);
                }
                return;
            }
            // A null listener is replaced by the logging listener below, so the resource manager
            // always receives one.
            DynamicResourceManager.getInstance().updateListByHistory(null, listener2 == null ? listener : listener2);
        } catch (Exception e) {
            LogUtils.e("更新历史资源列表时失败", e.toString());
        }
    }

    /**
     * Default listener for the history update: on progress it logs each pack's resource URL and,
     * for a business list pack, the code and open URL of every base pack in it; the other events
     * are ignored.
     */
    ResourceManagerMultiListener listener = new ResourceManagerMultiListener() {
        @Override
        public void onProgress(Resource part, String phase, int percent) {
            if (part instanceof AbsPack) {
                AbsPack pack = (AbsPack) part;
                LogUtils.e("pack_res_url=========>{}", pack.getResUrl());
                if (pack instanceof BizListPack) {
                    BizListPack bizListPack = (BizListPack) pack;
                    for (BasePack basePack : bizListPack.getBasePacks()) {
                        LogUtils.e("pack code={}, openUrl={}",
                                basePack.getCode(),
                                basePack.getOpenUrl());
                    }
                }
            }
        }

        @Override
        public void onTotalProgress(int percent) {

        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onUnableProcessError(String phase, Exception e) {

        }
    };

    /**
     * 准备业务资源
     */

    public synchronized void doPrepareBizData() {
        try {
            if (!isNeedPrepare()) {
                return;
            }
            //如果未开启网络，不进行当前方法
            if (!Common.isNetConnected(MyApplication.getAppContext())) {
                return;
            }
            DynamicResourceManager.getInstance().asynPrepare();
        } catch (Exception e) {
            LogUtils.e("准备业务资源时失败", e.toString());
        }
    }
}
