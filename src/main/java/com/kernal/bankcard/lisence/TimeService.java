// Stand-in for the Wintone online-authorisation timer (vendor SDK): a started service that does nothing,
// since the authorisation server can't be reached.
package com.kernal.bankcard.lisence;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class TimeService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
