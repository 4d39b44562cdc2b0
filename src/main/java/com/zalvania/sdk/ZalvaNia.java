/*
 * Holds the values of one scanned beacon advertisement as an immutable record. ZalvaNiaManager
 * passes lists of them to BRTRegion.matches, and Utils reads rssi and measuredPower to estimate
 * distance.
 */
package com.zalvania.sdk;

/**
 * 扫描到的一个 iBeacon
 */
public class ZalvaNia {

    private final String uuid;
    private final int major;
    private final int minor;
    /**
     * Calibrated signal strength at one metre, the divisor of rssi in the distance estimate.
     */
    private final int measuredPower;
    private final int rssi;
    private final String macAddress;
    private final int hardwareType;

    public ZalvaNia(String uuid, int major, int minor, int measuredPower, int rssi) {
        // The short form leaves macAddress null and hardwareType 0.
        this(uuid, major, minor, measuredPower, rssi, null, 0);
    }

    /** A beacon with its Bluetooth address and hardware type (as its version bytes 0 and 1 give it). */
    public ZalvaNia(String uuid, int major, int minor, int measuredPower, int rssi, String macAddress, int hardwareType) {
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
        this.measuredPower = measuredPower;
        this.rssi = rssi;
        this.macAddress = macAddress;
        this.hardwareType = hardwareType;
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

    public String getMacAddress() {
        return macAddress;
    }

    public int getHardwareType() {
        return hardwareType;
    }
}
