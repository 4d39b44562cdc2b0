/*
 * Holds the latest usable fix from the location client and notifies a
 * LocationProvider.LocationCallback each time one arrives. Only GPS and network fixes are kept.
 * Anything else, including a null result, replaces the stored location with a new BDLocation and
 * skips the callback, so LocationProvider reads no old coordinates after a failed update.
 */
package com.chinaums.pppay.app;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * Represents a receiver for location updates. Returns the latest location coordinated received as a BDLocation object.
 * 接口BDLocationListenner为异步获取定位结果的回调接口，需要用户实现其中的onReceiveLocation方法。
 * 当接收到定位结果时，SDK内部会回调该接口中的onReceiveLocation方法，将定位结果BDLocation返回给用户。
 */
public final class LocationReceiver implements BDLocationListener {

    private LocationProvider.LocationCallback callback;
    /**
     * Starts as a new BDLocation and is never set to null, so getLocation never returns null.
     */
    private BDLocation location = new BDLocation();

    public LocationReceiver(LocationProvider.LocationCallback callback) {
        this.callback = callback;
    }

    public final BDLocation getLocation() {
        return this.location;
    }

	public final void onReceiveLocation(BDLocation location) {
		if (location == null){
			this.location = new BDLocation();
			return;
		}
        
		int locType = location.getLocType();
		// Any other result type counts as failure.
		if (locType != BDLocation.TypeGpsLocation && locType != BDLocation.TypeNetWorkLocation) {
			this.location = new BDLocation();
			return;
		}
		// keep the received location
		this.location = location;
		
		// debug info
		StringBuffer sb = new StringBuffer(256);
		sb.append("time : ");
		sb.append(location.getTime());
		sb.append("\nerror code : ");
		sb.append(location.getLocType());
		sb.append("\nlatitude : ");
		sb.append(location.getLatitude());
		sb.append("\nlontitude : ");
		sb.append(location.getLongitude());
		sb.append("\nradius : ");
		sb.append(location.getRadius());
		if (location.getLocType() == BDLocation.TypeGpsLocation){
			sb.append("\nspeed : ");
			sb.append(location.getSpeed());
			sb.append("\nsatellite : ");
			sb.append(location.getSatelliteNumber());
		} else if (location.getLocType() == BDLocation.TypeNetWorkLocation){
			sb.append("\naddr : ");
			sb.append(location.getAddrStr());
		} 
		// 定位结束
        callback.onLocationUpdated();
	}

}
