/*
 * Declares the operations on a connected beacon's GATT characteristics. beforeCharacteristicWrite
 * takes a UUID and a WriteCallback and returns the characteristic to write, and
 * onCharacteristicWrite receives the written characteristic with its status. The getters return
 * stored values and beacon settings.
 */
package com.zalvania.sdk.connection;

import android.bluetooth.BluetoothGattCharacteristic;

import java.util.Collection;
import java.util.UUID;

/** The characteristics of a connected beacon's GATT services, read and written through them. */
public interface BluetoothService {
    void update(BluetoothGattCharacteristic characteristic);

    Collection<BluetoothGattCharacteristic> getAvailableCharacteristics();

    boolean hasCharacteristic(UUID uuid);

    BluetoothGattCharacteristic beforeCharacteristicWrite(UUID uuid, WriteCallback callback);

    void onCharacteristicWrite(BluetoothGattCharacteristic characteristic, int status);

    byte[] getValue(UUID uuid);

    String getMacAddress();

    Integer getLED();

    int getLightIntervalMillis();

    int getAutoSleepEnable();

    byte[] getLightIntervalMillisAsBytes();

    int getAdvMode();
}
