/*
 * Keeps one process-wide ServiceManager that binds to QuickPayService and holds the LocalBinder it
 * hands back. Binding is asynchronous: mUmsQuickPayService stays null until onServiceConnected
 * runs, and is cleared on disconnect or unbind. The cast to LocalBinder works only when the
 * service runs in the same process.
 */
package com.chinaums.pppay.quickpay.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

public class ServiceManager {
    private ServiceConnection mConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            mUmsQuickPayService = (QuickPayService.LocalBinder) service;
        }

        public void onServiceDisconnected(ComponentName className) {
            mUmsQuickPayService = null;
        }
    };

    private static ServiceManager instance;

    public static synchronized ServiceManager getInstance() {
        if (null == instance)
            instance = new ServiceManager();
        return instance;
    }

    public QuickPayService.LocalBinder mUmsQuickPayService;

    public void bindQuickPayService(Context context) {
        Intent intent = new Intent(context, QuickPayService.class);
        context.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    public void unbindQuickPayService(Context context) {
        context.unbindService(mConnection);
        // Cleared here because onServiceDisconnected is not called for an explicit unbind.
        mUmsQuickPayService = null;
    }
}
