package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location client (a device service): it keeps its listeners and started
 * state; a requested location is a network fix at one fixed place (Dongying).
 */
public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    public LocationClient(Context context, LocationClientOption option) {
        this.option = option;
    }

    public void setLocOption(LocationClientOption option) { this.option = option; }
    public void registerLocationListener(BDLocationListener listener) { listeners.add(listener); }
    public void unRegisterLocationListener(BDLocationListener listener) { listeners.remove(listener); }
    public void start() { started = true; }
    public void stop() { started = false; }
    public boolean isStarted() { return started; }

    public int requestLocation() {
        if (!started) {
            return 1;
        }
        for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
            BDLocation fix = new BDLocation();
            fix.setLocType(BDLocation.TypeNetWorkLocation);
            fix.setLatitude(37.4346);
            fix.setLongitude(118.6747);
            l.onReceiveLocation(fix);
        }
        return 0;
    }
}
