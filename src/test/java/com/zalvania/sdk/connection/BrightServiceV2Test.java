package com.zalvania.sdk.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.zalvania.sdk.BRTThrowable;
import com.zalvania.sdk.ZalvaNia;
import com.zalvania.sdk.utils.EddystoneUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.Arrays;
import java.util.UUID;

/** A connected beacon's GATT services, as the test's shadowed device offers them, read into its settings. */
@RunWith(RobolectricTestRunner.class)
public class BrightServiceV2Test {
    private static final String MAC = "00:11:22:33:44:55";

    private static BluetoothGattCharacteristic ch(BluetoothGattService service, UUID uuid, byte[] value) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid, 0, 0);
        c.setValue(value);
        service.addCharacteristic(c);
        return c;
    }

    private static BluetoothGatt gatt(BluetoothGattService... services) {
        BluetoothGatt gatt = ShadowBluetoothGatt.newInstance(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC));
        for (BluetoothGattService s : services) {
            shadowOf(gatt).addDiscoverableService(s);
        }
        gatt.discoverServices();
        return gatt;
    }

    private static BluetoothGattService infoService() {
        BluetoothGattService info = new BluetoothGattService(BrightUuidV2.RBL_IBSERVICE_SERVICE__UUID, 0);
        byte[] id = new byte[20];
        id[15] = 0x0A;
        id[16] = 0x01; id[17] = 0x02;   // major 258
        id[19] = 0x07;                  // minor 7
        ch(info, BrightUuidV2.RBL_CHARACTERISTIC_UUID_UUID, id);
        ch(info, BrightUuidV2.RBL_CHARACTERISTIC_NAME_UUID, "Hall-1\0\0".getBytes());
        ch(info, BrightUuidV2.RBL_CHARACTERISTIC_KEY_UUID, new byte[]{1});
        ch(info, BrightUuidV2.RBL_CHARACTERISTIC_POWERANDINTERVAL_UUID,
                new byte[]{0, 0x05, 0x0F, (byte) 0xC5, 0x01, (byte) 0xF4, 0, 0, 0, 0, 0, 0x64});
        byte[] url = EddystoneUtils.urlToBytes("https://www.example.com/");
        byte[] frame = Arrays.copyOf(url, 20);
        frame[18] = (byte) url.length;
        ch(info, BrightUuidV2.RBL_CHARACTERISTIC_DEFAULT_UUID, frame);
        return info;
    }

    @Test
    public void readsTheBeaconSettingsFromItsServices() {
        BluetoothGattService oad = new BluetoothGattService(BrightUuidV2.BRT_OAD_SERVICE_UUID, 0);
        ch(oad, BrightUuidV2.BRT_OAD_CHARACTERISTIC_NOTIFY_UUID, new byte[]{0x02, 0x01, 0x00, 0x0C});
        BrightServiceV2 service = new BrightServiceV2(new ZalvaNia("", 0, 0, -59, -70, MAC, 0x0201));
        service.processGattServices(gatt(infoService(), oad));

        assertEquals("0000000000000000000000000000000A", service.getUUID());
        assertEquals(Integer.valueOf(258), service.getMajor());
        assertEquals(Integer.valueOf(7), service.getMinor());
        assertEquals("Hall-1", service.getName());
        assertEquals(Integer.valueOf(-59), service.getMeasuredPower());
        assertEquals(500, service.getAdvertisingIntervalMillis());
        assertEquals(100, service.getLightIntervalMillis());
        assertEquals(1, service.getAdvMode());
        assertEquals("0201-12", service.getVersion());
        assertEquals("https://www.example.com/", service.getUidorUrl());
        assertEquals(MAC, service.getMacAddress());
        assertFalse(service.getAvailableCharacteristics().contains(service.getAuthSeedCharacteristic()));
    }

    @Test
    public void firstHardwareKeepsItsVersionApart() {
        BluetoothGattService oad = new BluetoothGattService(BrightUuid.BRT_OAD_SERVICE_UUID, 0);
        ch(oad, BrightUuid.BRT_OAD_CHARACTERISTIC_VERSION_UUID, new byte[]{0x00, 0x01, 0x00, 0x07});
        BrightServiceV2 service = new BrightServiceV2(new ZalvaNia("", 0, 0, -59, -70, MAC, 0x0001));
        service.processGattServices(gatt(oad));
        assertEquals("0001-3B", service.getVersion());
        assertNull(service.getUUID());
    }

    @Test
    public void writeOutcomeReachesItsCallbackOnce() {
        BrightServiceV2 service = new BrightServiceV2(new ZalvaNia("", 0, 0, -59, -70, MAC, 0x0201));
        service.processGattServices(gatt(infoService()));
        final String[] outcome = new String[1];
        WriteCallback callback = new WriteCallback() {
            public void onSuccess() { outcome[0] = "ok"; }
            public void onError(BRTThrowable t) { outcome[0] = "error " + t.getErrorCode(); }
        };
        BluetoothGattCharacteristic name = service.beforeCharacteristicWrite(BrightUuidV2.RBL_CHARACTERISTIC_NAME_UUID, callback);
        service.onCharacteristicWrite(name, 133);
        assertEquals("error 133", outcome[0]);
        outcome[0] = null;
        service.onCharacteristicWrite(name, 0);
        assertNull(outcome[0]);
        assertTrue(service.hasCharacteristic(BrightUuidV2.RBL_CHARACTERISTIC_NAME_UUID));
    }

    @Test
    public void temperatureBelowZeroReadsNegative() {
        BluetoothGattService info = infoService();
        ch(info, BrightUuidV2.RBL_CHARACTERISTIC_SENSOR_UUID, new byte[]{80, (byte) 0xF6});
        BrightServiceV2 service = new BrightServiceV2(new ZalvaNia("", 0, 0, -59, -70, MAC, 0x0201));
        service.processGattServices(gatt(info));
        assertEquals(-10, service.getTemperature());
    }
}
