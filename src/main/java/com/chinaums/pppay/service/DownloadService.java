/*
 * Runs a one-shot version update check. On creation, if a network is connected, it asks
 * UpdateManager to check for a new version through the system DownloadManager. It then stays alive
 * until a "com.chinaums.pppay.download.result" broadcast makes it stop itself. onBind returns
 * null, so the service can only be started, not bound.
 */
package com.chinaums.pppay.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.chinaums.pppay.util.Common;
import com.chinaums.pppay.util.UpdateManager;

public class DownloadService extends Service {
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if ("com.chinaums.pppay.download.result".equals(intent.getAction())) {
                DownloadService.this.stopSelf();
            }
        }
    };

    private IntentFilter intentFilter;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // With no context or no network, the service stops at once and no receiver is registered,
        // so the unregister in onDestroy throws and the exception is swallowed there.
        if (getApplicationContext() == null || !Common.isNetworkConnected(getApplicationContext(), false)) {
            stopSelf();
            return;
        }

        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        UpdateManager updateManager = new UpdateManager(getApplicationContext());
        updateManager.checkVersionUpdate(downloadManager);

        try {
            intentFilter = new IntentFilter();
            intentFilter.addAction("com.chinaums.pppay.download.result");
            // Any broadcast with the result action stops the service, as handled in onReceive.
            registerReceiver(resultReceiver, intentFilter);
        } catch (Exception e) {
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (resultReceiver != null) {
                unregisterReceiver(resultReceiver);
                // Setting the field to null makes a repeated onDestroy skip unregistering.
                resultReceiver = null;
            }
        } catch (Exception e) {
        }
    }

}
