/*
 * Polls every 10 s on the main looper. Each start resets AppConfig.lastOperateTime and restarts
 * the poll, and each poll either broadcasts the timeout action or schedules itself again.
 */
package com.dorsaza.openaccount.Services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.dorsaza.openaccount.R;
import com.dorsaza.openaccount.util.config.AppConfig;

/** Watches the user's last key or touch; after IDLE_MS without one it broadcasts the timeout that closes the sign screens. */
public class TimerService extends Service {
    /**
     * 300000 ms, which is five minutes.
     */
    static final long IDLE_MS = 5 * 60 * 1000L;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            // Once the timeout is broadcast, the poll is not rescheduled and stays stopped until
            // the next start. Because of the 10 s step, it fires up to 10 s after the limit.
            if (System.currentTimeMillis() - AppConfig.lastOperateTime >= IDLE_MS) {
                sendBroadcast(new Intent(getString(R.string.common_timeout)));
            } else {
                handler.postDelayed(this, 10000);
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppConfig.lastOperateTime = System.currentTimeMillis();
        // Removing first keeps repeated starts from running parallel polls.
        handler.removeCallbacks(check);
        handler.postDelayed(check, 10000);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(check);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service can only be started.
        return null;
    }
}
