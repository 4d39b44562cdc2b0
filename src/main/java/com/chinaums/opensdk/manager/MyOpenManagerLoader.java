/*
 * Starts and stops the SDK. initApp stores the application context and environment flags, installs
 * the host's process delegate and dialog, then initialises the workspace, dynamic-resource,
 * OpenIBeaconManager and environment managers. The class-wide lock keeps a start and a stop from
 * interleaving.
 */
package com.chinaums.opensdk.manager;

import android.content.Context;

import com.chinaums.opensdk.activity.view.IDialog;
import com.chinaums.opensdk.cons.OpenEnv;
import com.chinaums.opensdk.cons.OpenEnvironment;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.opensdk.download.process.WorkSpaceManager;
import com.chinaums.opensdk.util.UmsLog;

/**
 * 开放平台的启动与销毁: 记录环境, 设置宿主代理与对话框, 初始化各管理器
 */
public final class MyOpenManagerLoader {

    private static Context appContext;

    public static synchronized void initApp(Context context, OpenEnvironment environment, boolean debug,
                                            String backendEnvironment, IDialog dialog,
                                            OpenDelegateDefined.IProcessDelegate processDelegate) {
        // Prefers the application context so no Activity is held in the static field, and falls
        // back to the given context when that is null.
        appContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        OpenEnv.setEnvironment(environment);
        OpenEnv.setDebug(debug);
        OpenEnv.setBackendEnvironment(backendEnvironment);
        OpenDelegateManager.setProcessDelegate(processDelegate);
        OpenDialogManager.getInstance().setDialog(dialog);
        WorkSpaceManager.getInstance().init(appContext);
        DynamicResourceManager.getInstance().init(appContext);
        OpenIBeaconManager.getInstance().init(appContext);
        // Only the environment manager's init is guarded: a failure there is logged and initApp
        // returns normally, while earlier inits let exceptions propagate.
        try {
            OpenEnvManager.getInstance().init(appContext);
        } catch (Exception e) {
            UmsLog.e("", e);
        }
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * Leaves appContext, the environment flags and the process delegate in place; only the dialog
     * is cleared.
     */
    public static synchronized void destroy() {
        DynamicResourceManager.getInstance().destroy();
        WorkSpaceManager.getInstance().destroy();
        OpenEnvManager.getInstance().destroy();
        OpenIBeaconManager.getInstance().destroy();
        OpenDialogManager.getInstance().setDialog(null);
    }
}
