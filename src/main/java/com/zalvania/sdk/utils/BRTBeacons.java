package com.zalvania.sdk.utils;

/** Facts about the beacon hardware, by its hardware type (version bytes 0 and 1). */
public class BRTBeacons {
    /** The first hardware, Base1 (a stand-in code: the vendor's list of types is not in the tree). */
    public static final int HARDWARE_BASE1 = 0x0001;

    public static boolean isBrightBeaconBase1(int hardwareType) {
        return hardwareType == HARDWARE_BASE1;
    }
}
