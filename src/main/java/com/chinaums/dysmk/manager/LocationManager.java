/*
 * Wraps the Baidu location client. getLoaction registers a one-shot BDListener, sets bd09ll
 * coordinates with address lookup, and starts the client. The first fix that carries a city is
 * stored in static fields, passed to the caller's listener, and announced as LocationFinishEvent,
 * and then the client is stopped. init must run before getLoaction because it creates the static
 * client, and getInstance must have run before getLocX/Y/Z or getLocation because they dereference
 * instance. All accessors read the last stored fix.
 */
package com.chinaums.dysmk.manager;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.chinaums.dysmk.app.IManager;
import com.chinaums.dysmk.app.MyApplication;
import com.chinaums.dysmk.model.EventMessage.LocationFinishEvent;
import com.chinaums.dysmk.model.Location;
import com.chinaums.dysmk.net.model.CityCode;
import com.chinaums.dysmk.utils.LogUtils;
import com.chinaums.opensdk.util.UmsEventBusUtils;

import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * 封装百度地图API的定位接口
 */
public class LocationManager implements IManager {

	/**
	 * Created lazily by getInstance, which is synchronized so concurrent first calls get one
	 * object.
	 */
	private static LocationManager instance;

	public static synchronized LocationManager getInstance() {
		if (null == instance)
			instance = new LocationManager();
		return instance;
	}

	/**
	 * One option object shared by every getLoaction call and read by getCoorType.
	 */
	private static LocationClientOption locationOption = new LocationClientOption();

	private static LocationClient mLocClient;

	/**
	 * Six decimal places, so a longitude of 116.4 formats as "116.400000".
	 */
	private DecimalFormat decimalFormat = new DecimalFormat("0.000000");

	/**
	 * Fallback values that getLocX, getLocY and getLocZ return when hasBaiduLocation is false.
	 */
	private String altitude;// 海拔
	private String latitude;// 纬度
	private String longitude;// 经度
	/**
	 * Replaced on each accepted fix. They start as fresh objects rather than null, so the null
	 * checks in the getters pass and return whatever a fresh BDLocation reports until the first
	 * fix arrives.
	 */
	public static Location mCurrentLocation = new Location();
	public static BDLocation mCurrentBDLocation = new BDLocation();

	@Override
	public void init() {
		mLocClient = new LocationClient(MyApplication.getAppContext());
	}

	@Override
	public void destroy() {

	}

	/**
	 * Maps each caller's listener to its wrapper so unRegisterListener can find the Baidu listener
	 * to remove.
	 */
	private static HashMap<LocationListener, BDLocationListener> mLocateListeners = new HashMap<LocationListener, BDLocationListener>();

	public interface LocationListener {
		public void onReceiveLocation(Location location);
	}

	public static void getLoaction(LocationListener mListener) {

		BDListener bdListener = new BDListener(mListener);
		// A null caller listener is still registered with the client but not mapped; its wrapper
		// unregisters itself on its first fix.
		if(mListener != null){
			mLocateListeners.put(mListener, bdListener);
		}

		// mLocClient is only created in init, so calling this before init throws a
		// NullPointerException.
		mLocClient.registerLocationListener(bdListener);
		// 设置定位参数
		LocationClientOption option = locationOption;
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true); // 得到详细的地址
		mLocClient.setLocOption(option);
		mLocClient.start(); // get the lon/lat
	}

	public static void stopBDLocation() {
		mLocClient.stop();
	}

	/**
	 * A listener that was never registered, or was already removed, finds no wrapper and is only
	 * removed from the map.
	 */
	public static void unRegisterListener(LocationListener listener) {
		BDLocationListener bdListener = mLocateListeners.get(listener);
		if (null != bdListener) {
			mLocClient.unRegisterLocationListener(bdListener);
		}
		mLocateListeners.remove(listener);
	}

	private static class BDListener implements BDLocationListener {

		private BDLocation location = new BDLocation();
		LocationListener mListener;

		public BDListener(LocationListener mListener) {
			this.mListener = mListener;
		}

		public BDLocation getLocation() {
			return location;
		}

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Fixes without a city are ignored, and the wrapper stays registered while the client
			// keeps running until a fix with a city arrives.
			if (location == null || TextUtils.isEmpty(location.getCity()))
				return;
			Location mLocation = new Location() {
				@Override
				public String toString() {
					return "$classname{" +
							"lat=" + lat +
							", lon=" + lon +
							", city='" + city + '\'' +
							", coorType=" + coorType +
							'}';
				}
			};
			mLocation.lat = location.getLatitude();
			mLocation.lon = location.getLongitude();
			mLocation.city = location.getCity();
			LogUtils.e("Location success: " + mLocation.toString());
			mCurrentBDLocation = location;
			mCurrentLocation = mLocation;
			// locatedCity is set only while it is still null, so later fixes in another city do
			// not change it.
			if (UserInfoManager.getInstance().locatedCity == null) {
				if (!TextUtils.isEmpty(location.getCity())) {
					UserInfoManager.getInstance().locatedCity = CityCode.getCityCodeByName(location.getCity());
				}
			}

			// Delivers once, then unregisters and drops the caller listener so a later fix cannot
			// reach it again.
			if (mListener != null) {
				mListener.onReceiveLocation(mLocation);
				unRegisterListener(mListener);
				mListener = null;
			} else {
				mLocClient.unRegisterLocationListener(this);
			}
			UmsEventBusUtils.post(new LocationFinishEvent(true));
			// Stopping the client affects every registered wrapper, so another caller still
			// waiting gets no fix until getLoaction starts the client again.
			mLocClient.stop();//释放LocationClient
		}
	}

	public static Location getCurrentLocation() {

		return mCurrentLocation;
	}

	public static BDLocation getCurrentBDLocation() {

		return mCurrentBDLocation;
	}

	private boolean hasBaiduLocation() {
		// A latitude within ±0.001 of zero counts as no fix; 0.0005 gives false and the accessors
		// fall back to the stored fields.
		if (mCurrentBDLocation != null
				&& !(Math.abs(mCurrentBDLocation.getLatitude()) < 0.001)) {
			return true;
		}
		return false;
	}

	public static String getLocX() {
		return instance.hasBaiduLocation() ? instance.decimalFormat
				.format(mCurrentBDLocation.getLongitude())
				: instance.longitude;
	}

	public static String getLocY() {
		return instance.hasBaiduLocation() ? instance.decimalFormat
				.format(mCurrentBDLocation.getLatitude()) : instance.latitude;
	}

	public static String getLocZ() {
		return instance.hasBaiduLocation() ? instance.decimalFormat
				.format(mCurrentBDLocation.getAltitude()) : instance.altitude;
	}

	/**
	 * Joins longitude, latitude and altitude with a coordinate tag, for example
	 * "116.400000,39.900000,50.000000,bd09ll". The tag is wgs84 when the fallback fields are used.
	 */
	public static String getLocation() {
		if (instance.hasBaiduLocation()) {
			return getLocX() + "," + getLocY() + "," + getLocZ() + ","
					+ "bd09ll";
		} else {
			return getLocX() + "," + getLocY() + "," + getLocZ() + ","
					+ "wgs84";
		}
	}
	//行政区划信息

	public static String getDistrict() {
		if (null != mCurrentBDLocation) {
			return mCurrentBDLocation.getDistrict();
		}
		return "";
	}

	public static String getCity() {
		if (null != mCurrentBDLocation) {
			return mCurrentBDLocation.getCity();
		}
		return "";
	}

	public static String getCityCode() {
		if (null != mCurrentBDLocation) {
			return mCurrentBDLocation.getCityCode();
		}
		return "";
	}

	public static String getProvince() {
		if (null != mCurrentBDLocation) {
			return mCurrentBDLocation.getProvince();
		}
		return "";
	}

    /**
     * Returns the country code of the stored fix.
     */
    public static String getProvinceCode() {
        if (null != mCurrentBDLocation) {
            return mCurrentBDLocation.getCountryCode();
        }
        return "";
    }

	public static String getAdress() {
		if (null != mCurrentBDLocation) {
			return mCurrentBDLocation.getAddrStr();
		}
		return "";
	}
	
	public static String getCountry(){
		if(null != mCurrentBDLocation){
			return mCurrentBDLocation.getCountry();
		}
		return "";
	}

	public static String getCoorType() {
		// Reads the static option, which getLoaction configures before starting the client.
		return locationOption.getCoorType();
	}

}
