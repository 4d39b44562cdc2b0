/*
 * prepareNOpenPack runs the slow preparation in getStartUp on a new background thread, then posts
 * either open or onFailed to the main looper. As a result, every callback runs on the main thread
 * except in the null-pack case. onFailed also runs when open throws. Both open and onFailed notify
 * commonCallback.onFinish. Callbacks are fixed at construction, and no constructor sets both
 * openCallback and errorCallback.
 */
package com.chinaums.opensdk.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.chinaums.opensdk.download.model.BasePack;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.opensdk.manager.OpenDelegateManager;
import com.chinaums.opensdk.net.base.BaseResponse;

import java.io.File;

/**
 * 准备并打开业务包: 远程页面直接打开入口地址; 本地包先下载校验解压, 再以 file:// 入口打开.
 * 有 BizOpenCallback 时交给调用方打开, 否则启动宿主的业务容器页面.
 */
public class BizCommonFun {

    public interface BizCommonCallback {
        void onFinish();
    }

    /**
     * Receives the entry address. When this callback is set, the caller opens the address instead
     * of this class starting the container activity.
     */
    public interface BizOpenCallback {
        void onFinish(String startUP);
    }

    public interface BizErrorCallback {
        void onError(String errorMsg);
    }

    /**
     * This class calls only onSuccess, always with a null response, and onException.
     */
    public interface BizOpenNetControlCallback {
        void onTimeout();

        void onSuccess(BaseResponse response);

        void onNetError(String errorCode, String errorMsg, int resultType);

        void onError(String errorCode, String errorMsg, BaseResponse response);

        void onException(Exception e);
    }

    private final Activity activity;

    private final BasePack pack;

    private final String params;

    private final BizCommonCallback commonCallback;

    private BizOpenCallback openCallback;

    private BizErrorCallback errorCallback;

    private BizOpenNetControlCallback netControlCallback;

    /**
     * Bound to the main looper, so results posted from the worker thread run on the UI thread no
     * matter which thread created this object.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BizCommonFun(Activity activity, BasePack pack, String params, BizCommonCallback commonCallback) {
        this.activity = activity;
        this.pack = pack;
        this.params = params;
        this.commonCallback = commonCallback;
    }

    public BizCommonFun(Activity activity, BasePack pack, String params, BizCommonCallback commonCallback,
                        BizOpenCallback openCallback) {
        this(activity, pack, params, commonCallback);
        this.openCallback = openCallback;
    }

    /**
     * This form sets the error and net-control callbacks but leaves openCallback null, so the
     * container activity is always started.
     */
    public BizCommonFun(Activity activity, BasePack pack, String params, BizCommonCallback commonCallback,
                        BizErrorCallback errorCallback, BizOpenNetControlCallback netControlCallback) {
        this(activity, pack, params, commonCallback);
        this.errorCallback = errorCallback;
        this.netControlCallback = netControlCallback;
    }

    public void prepareNOpenPack() {
        // A null pack fails at once on the calling thread, without starting a worker.
        if (pack == null) {
            onFailed(new Exception("业务包不存在"));
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // getStartUp may download and unpack the pack, so it runs here rather than on
                    // the main thread.
                    final String startUP = getStartUp();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                open(startUP);
                            } catch (Exception e) {
                                // Failures while opening, such as startActivity throwing, go
                                // through the same failure callbacks as preparation errors.
                                onFailed(e);
                            }
                        }
                    });
                } catch (final Exception e) {
                    UmsLog.e("准备业务包失败", e);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onFailed(e);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 入口地址: 远程页面为 openUrl, 本地包为解压目录下的 openUrl
     */
    String getStartUp() throws Exception {
        // A remote web pack returns its openUrl unchanged, with nothing downloaded.
        if (pack.isRemoteWeb()) {
            return pack.getOpenUrl();
        }
        File dir = DynamicResourceManager.getInstance().prepareBizPack(pack, null);
        String entry = UmsStringUtils.isBlank(pack.getOpenUrl()) ? "index.html" : pack.getOpenUrl();
        return "file://" + new File(dir, entry).getPath();
    }

    private void open(String startUP) {
        if (openCallback != null) {
            openCallback.onFinish(startUP);
        } else {
            Intent intent = new Intent(activity,
                    OpenDelegateManager.getProcessDelegate().getOpenDynamicBizActivityClazz());
            intent.putExtra("to", startUP);
            intent.putExtra("code", pack.getCode());
            // Explicit params are used even when empty; only null falls back to the pack's own
            // params.
            intent.putExtra("params", params != null ? params : pack.getParams());
            activity.startActivity(intent);
        }
        // Runs after opening in either branch. Net control is then told of success with no
        // response object.
        if (commonCallback != null) {
            commonCallback.onFinish();
        }
        if (netControlCallback != null) {
            netControlCallback.onSuccess(null);
        }
    }

    /**
     * Notifies each set callback in turn. The error callback gets only the exception message,
     * which may be null.
     */
    private void onFailed(Exception e) {
        if (errorCallback != null) {
            errorCallback.onError(e.getMessage());
        }
        if (netControlCallback != null) {
            netControlCallback.onException(e);
        }
        if (commonCallback != null) {
            commonCallback.onFinish();
        }
    }
}
