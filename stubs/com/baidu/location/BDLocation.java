package com.baidu.location;

/** Stand-in for the Baidu location SDK's fix: an empty location until a device would fill it. */
public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeNone = 0;

    private int locType = TypeNone;
    private double latitude = 4.9E-324;
    private double longitude = 4.9E-324;

    public int getLocType() { return locType; }
    public void setLocType(int locType) { this.locType = locType; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    /**
     * Altitude, radius, speed, satellite count and time are fixed zero or empty here, and the
     * address fields are null; the Baidu SDK fills them from the fix.
     */
    public double getAltitude() { return 0; }
    public float getRadius() { return 0f; }
    public float getSpeed() { return 0f; }
    public int getSatelliteNumber() { return 0; }
    public String getTime() { return ""; }
    public String getAddrStr() { return null; }
    public String getCountry() { return null; }
    public String getCountryCode() { return null; }
    public String getProvince() { return null; }
    public String getCity() { return null; }
    public String getCityCode() { return null; }
    public String getDistrict() { return null; }
}
