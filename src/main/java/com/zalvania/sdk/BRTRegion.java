/*
 * Filters scanned beacons by UUID, major and minor, with null meaning any value; matches compares
 * the UUID case-insensitively and the numbers by unboxing.
 */
package com.zalvania.sdk;

/**
 * 扫描区域: 为 null 的条件匹配所有
 */
public class BRTRegion {

    private final String identifier;
    private final String uuid;
    private final Integer major;
    private final Integer minor;
    private final String macAddress;

    public BRTRegion(String identifier, String uuid, Integer major, Integer minor, String macAddress) {
        this.identifier = identifier;
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
        this.macAddress = macAddress;
    }

    public String getIdentifier() {
        return identifier;
    }

    public boolean matches(ZalvaNia beacon) {
        // Example: uuid null, major 10, minor null accepts every beacon whose major is 10.
        return (uuid == null || uuid.equalsIgnoreCase(beacon.getUuid()))
                && (major == null || major == beacon.getMajor())
                && (minor == null || minor == beacon.getMinor());
    }
}
