/*
 * Keeps a connected flag and a set of ranged regions. connect sets the flag and calls back at
 * once, startRanging requires the flag and adds a region, and disconnect clears both. Each scan
 * cycle's beacons arrive through onBeaconsScanned, which filters them per region and sends one
 * RangingResult per ranged region to the listener.
 */
package com.zalvania.sdk;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.RemoteException;

import com.zalvania.sdk.service.RangingResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * iBeacon 扫描服务的入口: 连接服务、按区域开始/停止测距, 结果交给 RangingListener.
 * 扫描结果由蓝牙扫描回调经 onBeaconsScanned 送入.
 */
public class ZalvaNiaManager {

    private final Context context;

    private RangingListener rangingListener;

    private long scanPeriodMillis;

    private long waitTimeMillis;

    private boolean connected;

    /**
     * BRTRegion does not override equals, so only the same object is stored once; two regions with
     * equal values are kept as separate entries.
     */
    private final Set<BRTRegion> rangedRegions = new HashSet<BRTRegion>();

    public ZalvaNiaManager(Context context) {
        this.context = context;
    }

    public void setRangingListener(RangingListener listener) {
        this.rangingListener = listener;
    }

    public void setForegroundScanPeriod(long scanPeriodMillis, long waitTimeMillis) {
        this.scanPeriodMillis = scanPeriodMillis;
        this.waitTimeMillis = waitTimeMillis;
    }

    public boolean hasBluetoothle() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public boolean isMonitoringForRegion() {
        return connected;
    }

    public void connect(ServiceReadyCallback callback) {
        // The flag is set, and the callback runs on the calling thread, before connect returns.
        connected = true;
        if (callback != null) {
            callback.onServiceReady();
        }
    }

    public void disconnect() {
        connected = false;
        // Because the regions are cleared, ranging must be started again after a new connect.
        rangedRegions.clear();
    }

    public void startRanging(BRTRegion region) throws RemoteException {
        // Only startRanging checks the connection; stopRanging removes regions whether connected
        // or not.
        if (!connected) {
            throw new RemoteException("扫描服务未连接");
        }
        rangedRegions.add(region);
    }

    public void stopRanging(BRTRegion region) throws RemoteException {
        rangedRegions.remove(region);
    }

    /**
     * 一个扫描周期的结果
     */
    public void onBeaconsScanned(List<ZalvaNia> beacons) {
        // With no listener set, the beacons of this cycle are dropped.
        if (rangingListener == null) {
            return;
        }
        for (BRTRegion region : rangedRegions) {
            // Each region gets a fresh list, so a beacon matching two regions appears in both
            // results, and a region with no matches still gets a result with an empty list.
            List<ZalvaNia> matched = new ArrayList<ZalvaNia>();
            for (ZalvaNia beacon : beacons) {
                if (region.matches(beacon)) {
                    matched.add(beacon);
                }
            }
            rangingListener.onBeaconsDiscovered(new RangingResult(region, matched));
        }
    }
}
