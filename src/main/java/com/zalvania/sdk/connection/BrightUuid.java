package com.zalvania.sdk.connection;

import java.util.UUID;

/**
 * GATT UUIDs of the firmware (OAD) service of the first hardware (Base1), which keeps its version
 * in a characteristic of its own. Stand-in values, as in BrightUuidV2.
 */
public class BrightUuid {
    public static final UUID BRT_OAD_SERVICE_UUID = UUID.fromString("0000ffc0-0000-1000-8000-00805f9b34fb");
    public static final UUID BRT_OAD_CHARACTERISTIC_NOTIFY_UUID = UUID.fromString("0000ffc1-0000-1000-8000-00805f9b34fb");
    public static final UUID BRT_OAD_CHARACTERISTIC_BLOCK_UUID = UUID.fromString("0000ffc2-0000-1000-8000-00805f9b34fb");
    public static final UUID BRT_OAD_CHARACTERISTIC_VERSION_UUID = UUID.fromString("0000ffc3-0000-1000-8000-00805f9b34fb");
}
