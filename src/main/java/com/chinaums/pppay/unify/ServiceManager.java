/*
 * Keeps one process-wide holder for the local binder of QuickPayService. bindQuickPayService
 * starts a bind whose callback stores the binder in mUmsQuickPayService, and a disconnect or
 * unbindQuickPayService clears it again.
 */
package com.chinaums.pppay.unify;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.chinaums.pppay.quickpay.service.QuickPayService;

public class ServiceManager {

    private static ServiceManager instance = null;

    public static synchronized ServiceManager getInstance() {
        if (instance == null) {
            instance = new ServiceManager();
        }
        return instance;
    }

    /**
     * Null until onServiceConnected runs and again after a disconnect or an unbind; callers test
     * it to decide whether to bind or to use the service.
     */
    public QuickPayService.LocalBinder mUmsQuickPayService;
    /**
     * Every bind and unbind uses this one connection object, so unbindService finds the same
     * connection that bindService registered.
     */
    private ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mUmsQuickPayService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mUmsQuickPayService = (QuickPayService.LocalBinder) service;
        }
    };

    public void bindQuickPayService(Context context) {
        Intent serviceIntent = new Intent(context, QuickPayService.class);
        // 0x01 is Context.BIND_AUTO_CREATE, so the service is created on demand; the binder
        // arrives later, asynchronously, through mConnection.
        context.bindService(serviceIntent, mConnection, 0x01);
    }

    public void unbindQuickPayService(Context context) {
        if (mConnection != null) {
            context.unbindService(mConnection);
        }
        mUmsQuickPayService = null;
    }
}
