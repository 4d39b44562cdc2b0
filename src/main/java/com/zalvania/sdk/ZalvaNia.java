package com.zalvania.sdk;

/**
 * 扫描到的一个 iBeacon
 */
public class ZalvaNia {

    private final String uuid;
    private final int major;
    private final int minor;
    private final int measuredPower;
    private final int rssi;

    public ZalvaNia(String uuid, int major, int minor, int measuredPower, int rssi) {
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
        this.measuredPower = measuredPower;
        this.rssi = rssi;
    }

    public String getUuid() {
        return uuid;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public int getMeasuredPower() {
        return measuredPower;
    }

    public int getRssi() {
        return rssi;
    }
}
