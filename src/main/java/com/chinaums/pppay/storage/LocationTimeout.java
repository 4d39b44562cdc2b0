/*
 * Starts a location request and reports its outcome to a Handler as a message code. It sends 9010
 * when an update brings both longitude and latitude, 9011 when either is empty, and 9012 when the
 * timeout elapses with no update. A one-shot Timer stops the provider and cancels itself when it
 * fires, whether or not an update came.
 */
package com.chinaums.pppay.storage;

import android.content.Context;
import android.os.Handler;

import com.chinaums.pppay.app.LocationProvider;
import com.chinaums.pppay.app.LocationReceiver;
import com.chinaums.pppay.util.Common;

import java.util.Timer;
import java.util.TimerTask;

public final class LocationTimeout  {

    /**
     * Set true by a location update and reset to false by start; the timer task reads it to tell
     * whether an update arrived in time.
     */
    boolean timedOut = false;
    Timer timer;
    Handler handler;

    private Context context;
    private long timeoutMillis;
    /**
     * Registered with the provider in start, where it replaces the provider's current receiver.
     */
    private LocationReceiver locationListener = new LocationReceiver(new LocationProvider.LocationCallback() {

        @Override
        public synchronized void onLocationUpdated() {
            timedOut = true;
            if(handler != null){
                // 是否获取到定位信息
                if(Common.isNullOrEmpty(LocationProvider.getLongitude2()) || Common.isNullOrEmpty(LocationProvider.getLatitude2()))
                {
                    handler.sendEmptyMessage(9011);
                }else
                {
                    handler.sendEmptyMessage(9010);
                }
            }
        }
    });
    
    private LocationTimeout(Context context) {
        this.context = context;
    }
    
    private LocationTimeout(Context context, long timeoutMillis) {
        this(context); 
        this.timeoutMillis = timeoutMillis;
    }
    
    /**
     * The only public constructor. A null handler means no messages are sent.
     */
    public LocationTimeout(Context context, Handler handle, long timeoutMillis) {
        this(context, timeoutMillis);
        this.handler = handle;
    }
    
    public final synchronized void start() {
        // 开始定位
        LocationProvider.getInstance().startWithListener(this.locationListener);
        long timeout = this.timeoutMillis;
        this.timedOut = false;
        // A timer still pending from an earlier start is kept, so repeated starts do not extend
        // the deadline.
        if (this.timer == null) {
            this.timer = new Timer();
            this.timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    synchronized (LocationTimeout.this) {
                    if (!timedOut) {
                        // 超时没有获取到定位信息
                        if(handler != null){
                            handler.sendEmptyMessage(9012);
                        }
                        timedOut = false;
                    }
                    
                    // Stops location updates and clears the timer so the next start schedules a
                    // new one.
                    if(timer != null){
                        LocationProvider.getInstance().stop();
                        timer.cancel();
                        timer = null;
                    }
                    }
                }
            }, timeout);            
        }
        
    }
}
