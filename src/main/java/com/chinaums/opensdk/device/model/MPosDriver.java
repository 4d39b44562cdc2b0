/*
 * Plain data holder for one payment device's identity, versions and capability or status details,
 * each kept as a public String field with no behaviour of its own.
 */
package com.chinaums.opensdk.device.model;

public class MPosDriver {
    public String deviceId;
    public String model;
    public String sn;
    public String manufacturer;
    public String firmwareVersion;
    public String hardwareVersion;
    public String bootLoaderVersion;
    /**
     * Loaded, supported and status flags are strings rather than booleans, so callers compare
     * text, and these fields define no accepted values.
     */
    public String isRIDLoaded;
    public String isAIDLoaded;
    public String isSupportedTrack1;
    public String isSupportedTrack2;
    public String isSupportedTrack3;
    public String isSupportedPINPad;
    public String isSupportedContactless;
    public String isSupportedIC;
    public String isSupportedPrinter;
    public String isSupportedLCD;
    public String batteryLevel;
    public String isSupportedBluetooth;
    public String isOldDevice;
    public String isCharging;
    public String isUsbConnected;
}
