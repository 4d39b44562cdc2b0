package com.zalvania.sdk.connection;

import java.util.UUID;

/**
 * GATT UUIDs of the beacon's configuration and firmware (OAD) services. The vendor's own values are
 * not in the tree: these are stand-ins (the configuration service in the 0xFFF0 range, OAD as TI's
 * OAD profile).
 */
public class BrightUuidV2 {
    public static final UUID RBL_IBSERVICE_SERVICE__UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID RBL_CHARACTERISTIC_UUID_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID RBL_CHARACTERISTIC_NAME_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    public static final UUID RBL_CHARACTERISTIC_KEY_UUID = UUID.fromString("0000fff3-0000-1000-8000-00805f9b34fb");
    public static final UUID RBL_CHARACTERISTIC_SENSOR_UUID = UUID.fromString("0000fff4-0000-1000-8000-00805f9b34fb");
    public static final UUID RBL_CHARACTERISTIC_POWERANDINTERVAL_UUID = UUID.fromString("0000fff5-0000-1000-8000-00805f9b34fb");
    public static final UUID RBL_CHARACTERISTIC_DEFAULT_UUID = UUID.fromString("0000fff6-0000-1000-8000-00805f9b34fb");

    public static final UUID BRT_OAD_SERVICE_UUID = UUID.fromString("f000ffc0-0451-4000-b000-000000000000");
    public static final UUID BRT_OAD_CHARACTERISTIC_NOTIFY_UUID = UUID.fromString("f000ffc1-0451-4000-b000-000000000000");
    public static final UUID BRT_OAD_CHARACTERISTIC_BLOCK_UUID = UUID.fromString("f000ffc2-0451-4000-b000-000000000000");
}
