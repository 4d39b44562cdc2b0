/*
 * Wraps a Baidu LocationClient as an AppModule. init builds high-accuracy, GPS-enabled options
 * with bd09ll coordinates, registers a receiver and requests a location. The default receiver
 * stops the client after its first update, so each request yields one fix; startWithListener can
 * swap in another receiver and restart the client. The static getters read the receiver's current
 * location, format it to six decimals and cache the text, falling back to the cache when latitude
 * is near zero. Every static getter goes through the singleton, so getInstance and init must run
 * before them.
 */
package com.chinaums.pppay.app;

import android.content.Context;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.text.DecimalFormat;

import org.apache.commons.lang3.StringUtils;

/**
 * Represents an instance of location provider. Listens for location updates and
 * returns the last received location coordinates.
 * <p>
 * <i>Important:</i> This class must be coupled with a {@link LocationReceiver}
 * receiving the location updates and a {@link LocationCallback} implementation.
 */
public final class LocationProvider implements AppModule {

    /**
     * Passed to LocationReceiver. The implementations in this code either stop the client or
     * report the result to a Handler.
     */
    public static interface LocationCallback {
        public void onLocationUpdated();
    }

    private static LocationProvider instance;
    private static LocationClientOption options = null;

    private LocationClient mLocClient = null;
    /**
     * Stopping the client on update turns each start into a single-shot request.
     */
    private LocationReceiver listener = new LocationReceiver(new LocationCallback() {
    	public void onLocationUpdated() {
    		if(mLocClient!=null && mLocClient.isStarted()){
    			mLocClient.stop();
    		}
        }
    });
    /**
     * Last formatted coordinates from a fix. They stay null until the first fix, and the getters
     * turn that null into "".
     */
    private String lastLongitude;
    private String lastLatitude;
    private String lastAltitude;

    /**
     * Six decimal places; for example, a longitude of 121.4737 formats to "121.473700".
     */
    private DecimalFormat formatter = new DecimalFormat("0.000000");

    static {
    	options = new LocationClientOption();
    }
    
    private LocationProvider() { }

    public static synchronized LocationProvider getInstance() {

        if (LocationProvider.instance == null) {
            LocationProvider.instance = new LocationProvider();
        }

        return LocationProvider.instance;
    }

    public static String getLongitude2() {
        // With a fix, reads a fresh value and updates the cache; otherwise returns the cached
        // text.
        String longitude = instance.hasGpsFix()
                ? (instance.lastLongitude = instance.formatter.format(instance.listener.getLocation().getLongitude()))
                : instance.lastLongitude;

        // Empty text and the formatted form of 1 both yield "", so a value of 1 is treated as no
        // location.
        return (StringUtils.isEmpty(longitude)) || instance.formatter.format(1L).equals(longitude)
                ? ""
                : longitude;
    }

    public static String getLatitude2() {
        String latitude = instance.hasGpsFix()
                ? (instance.lastLatitude = instance.formatter.format(instance.listener.getLocation().getLatitude()))
                : instance.lastLatitude;

        return (StringUtils.isEmpty(latitude)) || instance.formatter.format(1L).equals(latitude)
                ? ""
                : latitude;
    }

    /**
     * Gets the location string as longitude, latitude, altitude and the
     * coordinate system ("bd09ll" with a fix, "wgs84" otherwise).
     */
    public static String getLocationString() {

    	// Each getter rechecks the fix, so the three parts and the suffix come from separate reads
    	// of the receiver.
    	return instance.hasGpsFix()
    			?getLongitude2() +","+ getLatitude2()+"," +getAltitude2()+",bd09ll":
        			getLongitude2() +","+ getLatitude2()+"," +getAltitude2()+",wgs84";
    }


    private boolean hasGpsFix() {
        // A latitude within 0.001 of zero counts as no fix. For example, 0.0005 falls back to the
        // cache, while 31.23 is read fresh.
        return Math.abs(listener.getLocation().getLatitude()) < 0.001 ? false : true;
    }

    private static String getAltitude2() {
        String altitude = instance.hasGpsFix()
                ? (instance.lastAltitude = instance.formatter.format(instance.listener.getLocation().getAltitude()))
                : instance.lastAltitude;
        
        // Unlike longitude and latitude, the formatted form of 1 is returned as it is.
        return (StringUtils.isEmpty(altitude)) ? "":altitude;
    }
    
    /**
     * Initializes the Location manager service and starts fetching on location
     * updates from the provider.
     * 
     * @param context
     *            The application context.
     */
    @Override
    public final void init(Context context) {	
    	LocationClientOption option = new LocationClientOption();
    	option.setOpenGps(true);
    	// 默认值gcj02，设置返回的定位结果坐标系，
    	// 如果配合百度地图使用，建议设置为bd09ll; 
    	option.setCoorType("bd09ll");
    	option.setProdName("mpos");
    	option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
    	option.setIsNeedAddress(true); 
    	// The client is built with the local option object. Registration comes before start so the
    	// first update reaches the receiver.
    	mLocClient = new LocationClient(context, option);
        mLocClient.registerLocationListener(listener);
        mLocClient.start();  
        mLocClient.requestLocation();
    }

    public final void startWithListener(LocationReceiver listener) {
    	// A null argument keeps the current receiver. The old receiver is unregistered first so
    	// only one receives updates.
    	if(listener!=null){
    		mLocClient.unRegisterLocationListener(this.listener);
        	this.listener = listener;
    		mLocClient.registerLocationListener(listener);   		
    	}
    	
    	// Restarts a client stopped by an earlier update; requestLocation then asks for a fresh
    	// fix.
    	if(mLocClient!=null && !mLocClient.isStarted()){
        	mLocClient.start(); 
    	}
    	
		mLocClient.requestLocation();
    }
    
    /**
     * Stop fetching on location updates.
     */
    public final void stop() {
        
        if (mLocClient!=null && mLocClient.isStarted()) {
        	mLocClient.stop();
        }
    }

    @Override
    public final void release() {
        if (mLocClient!=null) {
            if(mLocClient.isStarted()){
            	mLocClient.stop();
            }
            // Unregisters whichever receiver is current, which may be one passed to
            // startWithListener.
            mLocClient.unRegisterLocationListener(this.listener);
        }
    }
    
    
}
