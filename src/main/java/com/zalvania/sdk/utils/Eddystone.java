/*
 * Holds one parsed Eddystone frame, whose kind is decided only by which fields are set. The three
 * is-methods check their own fields independently, so more than one can be true if a caller fills
 * several.
 */
package com.zalvania.sdk.utils;

/** One parsed Eddystone frame: UID (namespace + instance), URL, or telemetry. */
public class Eddystone {
    public final String macAddress;
    public final int calibratedTxPower;
    public final int rssi;
    public final String namespace;
    public final String instance;
    public final String url;
    public final Long scanTime;
    public final EddystoneTelemetry telemetry;

    public Eddystone(String macAddress, int calibratedTxPower, int rssi, String namespace, String instance,
                     String url, Long scanTime, EddystoneTelemetry telemetry) {
        this.macAddress = macAddress;
        this.calibratedTxPower = calibratedTxPower;
        this.rssi = rssi;
        this.namespace = namespace;
        this.instance = instance;
        this.url = url;
        this.scanTime = scanTime;
        this.telemetry = telemetry;
    }

    public boolean isUid() {
        // Namespace and instance must both be set; either one alone does not count as a UID frame.
        return namespace != null && instance != null;
    }

    public boolean isUrl() {
        return url != null;
    }

    public boolean isTelemetry() {
        return telemetry != null;
    }
}
