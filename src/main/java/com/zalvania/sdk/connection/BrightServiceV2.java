/*
 * Caches one beacon's GATT characteristics by UUID, decodes fixed byte offsets of their cached
 * values into beacon settings, and passes write completions to callbacks registered per UUID.
 * processGattServices fills the cache after service discovery, and update and
 * onCharacteristicWrite later replace entries. Every getter reads through getValue, so the cached
 * characteristics must hold values before the getters are called. The beacon's hardware type
 * selects between the BrightUuid and BrightUuidV2 OAD UUID sets, both when characteristics are
 * stored and when version bytes are read. beforeCharacteristicWrite stores a callback that
 * onCharacteristicWrite later removes and calls.
 */
package com.zalvania.sdk.connection;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.text.TextUtils;

import com.zalvania.sdk.ZalvaNia;
import com.zalvania.sdk.BRTThrowable;
import com.zalvania.sdk.Utils;
import com.zalvania.sdk.utils.BRTBeacons;
import com.zalvania.sdk.utils.L;
import com.zalvania.sdk.utils.Util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

@SuppressLint({"NewApi"})
public class BrightServiceV2 implements BluetoothService{
    // Entries can map to null, because processGattServices stores whatever getCharacteristic
    // returns; containsKey can then be true while the value is null.
    private final HashMap<UUID, BluetoothGattCharacteristic> characteristics;
    // Holds one pending callback per UUID, so a second beforeCharacteristicWrite for the same UUID
    // replaces the first callback before it fires.
    private final HashMap<UUID, WriteCallback> writeCallbacks;
    // Supplies the hardware type that picks the OAD UUID set, and supplies the MAC address.
    private ZalvaNia beacon;

    public BrightServiceV2(ZalvaNia beacon){
        this.characteristics = new HashMap();
        this.writeCallbacks =  new HashMap();
        this.beacon = beacon;
    }

    // Stores six info-service characteristics, then the OAD ones: three from BrightUuid (including
    // version) on Base1 hardware, otherwise two from BrightUuidV2. A missing service adds nothing,
    // and a missing characteristic is stored as null.
    public void processGattServices(BluetoothGatt gatt) {
        BluetoothGattService infoService = gatt.getService(BrightUuidV2.RBL_IBSERVICE_SERVICE__UUID);
        BluetoothGattService brightService=null;
        if(BRTBeacons.isBrightBeaconBase1(beacon.getHardwareType())){
         brightService = gatt.getService(BrightUuid.BRT_OAD_SERVICE_UUID);
         }
        else{
            brightService = gatt.getService(BrightUuidV2.BRT_OAD_SERVICE_UUID);
        }

        if (infoService != null) {
            characteristics.put(BrightUuidV2.RBL_CHARACTERISTIC_UUID_UUID, infoService.getCharacteristic(BrightUuidV2.RBL_CHARACTERISTIC_UUID_UUID));
            characteristics.put(BrightUuidV2.RBL_CHARACTERISTIC_NAME_UUID, infoService.getCharacteristic(BrightUuidV2.RBL_CHARACTERISTIC_NAME_UUID));
            characteristics.put(BrightUuidV2.RBL_CHARACTERISTIC_KEY_UUID, infoService.getCharacteristic(BrightUuidV2.RBL_CHARACTERISTIC_KEY_UUID));
            characteristics.put(BrightUuidV2.RBL_CHARACTERISTIC_SENSOR_UUID, infoService.getCharacteristic(BrightUuidV2.RBL_CHARACTERISTIC_SENSOR_UUID));
            characteristics.put(BrightUuidV2.RBL_CHARACTERISTIC_POWERANDINTERVAL_UUID, infoService.getCharacteristic(BrightUuidV2.RBL_CHARACTERISTIC_POWERANDINTERVAL_UUID));
            characteristics.put(BrightUuidV2.RBL_CHARACTERISTIC_DEFAULT_UUID, infoService.getCharacteristic(BrightUuidV2.RBL_CHARACTERISTIC_DEFAULT_UUID));
        }

        if (brightService != null) {
            // Repeats the check from above, so the stored characteristic UUIDs come from the same
            // set as the service that was looked up.
            if(BRTBeacons.isBrightBeaconBase1(beacon.getHardwareType())){
                characteristics.put(BrightUuid.BRT_OAD_CHARACTERISTIC_NOTIFY_UUID, brightService.getCharacteristic(BrightUuid.BRT_OAD_CHARACTERISTIC_NOTIFY_UUID));
                characteristics.put(BrightUuid.BRT_OAD_CHARACTERISTIC_BLOCK_UUID, brightService.getCharacteristic(BrightUuid.BRT_OAD_CHARACTERISTIC_BLOCK_UUID));
                characteristics.put(BrightUuid.BRT_OAD_CHARACTERISTIC_VERSION_UUID, brightService.getCharacteristic(BrightUuid.BRT_OAD_CHARACTERISTIC_VERSION_UUID));
            }
            else {
                characteristics.put(BrightUuidV2.BRT_OAD_CHARACTERISTIC_NOTIFY_UUID, brightService.getCharacteristic(BrightUuidV2.BRT_OAD_CHARACTERISTIC_NOTIFY_UUID));
                characteristics.put(BrightUuidV2.BRT_OAD_CHARACTERISTIC_BLOCK_UUID, brightService.getCharacteristic(BrightUuidV2.BRT_OAD_CHARACTERISTIC_BLOCK_UUID));
            }

        }
    }



    // Requires more than 18 bytes. Byte 18 is a length, and that many bytes from index 0 go to
    // Utils.encodedUrl. For example, a 20-byte value with byte 18 = 0x05 copies bytes 0 to 4, and
    // a length byte of 0 passes an empty array.
    public  String getUidorUrl(){

        byte[] hexValue = getValue(BrightUuidV2.RBL_CHARACTERISTIC_DEFAULT_UUID);
        if(hexValue==null || hexValue.length<=18){
            return null;
        }
        else {
            // The mask keeps lengths of 128 to 255 positive instead of negative.
            int len = hexValue[18]&0xff;
            if(len > hexValue.length){
                return null;
            }
            byte[] bytes = new byte[len];
            System.arraycopy(hexValue, 0, bytes, 0, len);

            return Utils.encodedUrl(bytes);
        }
    }


    // Reads version bytes from the VERSION characteristic on Base1 hardware, otherwise from the V2
    // NOTIFY characteristic. Returns null when the characteristic isn't cached.
    public byte[] getVer() {
        if(BRTBeacons.isBrightBeaconBase1(beacon.getHardwareType())){
            return getValue(BrightUuid.BRT_OAD_CHARACTERISTIC_VERSION_UUID);
        }
        else
            return getValue(BrightUuidV2.BRT_OAD_CHARACTERISTIC_NOTIFY_UUID);
    }


    // A value shorter than 4 bytes comes back as plain hex, so {0x01,0x2A} gives "012A". Otherwise
    // bytes 0 and 1 print as hex, followed by the firmware number from bytes 2 and 3. On Base1
    // that number is split, so bytes 01 02 00 07 give key 7 and "0102-3B". Other hardware gives
    // "0102-7".
    public String getVersion(){
        byte[] version = getVer();

        if(version == null){
            return null;
        }
        else if(version.length <4){
            StringBuffer sb = new StringBuffer();
            for(int i =0;i<version.length;i++){
                // For a Byte argument, %02X adds 256 to negative values, so (byte)0xAB prints as
                // "AB".
                sb.append(String.format("%02X", version[i]));
            }
            return sb.toString();
        }
        // This hardware type comes from the version bytes themselves, whereas getVer chose its
        // characteristic using beacon.getHardwareType().
        int hardware = getHardwareType();
        int key = getFirmwareNum();
        if(BRTBeacons.isBrightBeaconBase1(hardware)) {
            return String.format("%02X%02X-%d%s", version[0], version[1], (key / 2), key % 2 == 0 ? "A" : "B");
        }
        else {
            return String.format("%02X%02X-%d",version[0], version[1],key);
        }
    }

    // Builds an unsigned big-endian 16-bit value from bytes 0 and 1. The masks drop sign
    // extension, so 0x81 0x02 gives 0x8102 = 33026. Returns 0 when nothing is cached.
    public int getHardwareType(){
        byte[] version = getVer();
        if(version == null){
            return 0;
        }

        int hardware = (version[0] << 8)&(0x00ff00);
        hardware |= (int)(version[1])&(0x0000ff);

        return hardware;
    }
    public String getHardwareTypeVer(){
        byte[] version = getVer();
        if(version == null){
            return null;
        }
        return String.format("%02X%02X", version[0], version[1]);
    }

    // Built the same way from bytes 2 and 3, so 0x00 0x0B gives 11. A non-null value needs at
    // least 4 bytes.
    public int getFirmwareNum() {
        byte[] version = getVer();
        if(version == null){
            return 0;
        }

        int key = (version[2] << 8)&(0x00ff00);
        key |= (int)(version[3])&(0x0000ff);

        return key;
    }

    // Returns the first 16 bytes as 32 hex digits with no dashes. Returns null when the value is
    // absent or shorter than 16 bytes.
    public  String getUUID(){

        String uuid =null;
        byte[] hexValue = getValue(BrightUuidV2.RBL_CHARACTERISTIC_UUID_UUID);
        if(hexValue!=null && hexValue.length>=16){
            byte[] bytes = new byte[16];
            System.arraycopy(hexValue, 0, bytes, 0, 16);
            uuid = byte2HexStr(bytes);
            return uuid!=null ? uuid.toUpperCase() : uuid;
        }
        else {
        return null;
        }
    }
    // In the UUID characteristic, bytes 0 to 15 are read here, bytes 16 to 17 by the major getters
    // and bytes 18 to 19 by the minor getters. This method expects a cached value of at least 16
    // bytes.
    public  byte[] getUuidAsBytes(){

        byte[] hexValue = getValue(BrightUuidV2.RBL_CHARACTERISTIC_UUID_UUID);
        byte[] bytes = new byte[16];
        System.arraycopy(hexValue, 0, bytes, 0, 16);
        return bytes;
    }
    // Reads bytes 16 and 17 big-endian unsigned, so 0x01 0x00 gives 256. Expects at least 18
    // bytes.
    public Integer getMajor() {

        byte[] hexValue = getValue(BrightUuidV2.RBL_CHARACTERISTIC_UUID_UUID);
        byte[] bytes = new byte[2];
        System.arraycopy(hexValue, 16, bytes, 0, 2);
        return byte2Int(bytes);
    }
    public byte[] getMajorAsBytes() {

        byte[] hexValue = getValue(BrightUuidV2.RBL_CHARACTERISTIC_UUID_UUID);
        byte[] bytes = new byte[2];
        System.arraycopy(hexValue, 16, bytes, 0, 2);
        return bytes;
    }
    // Reads bytes 18 and 19 the same way. Expects at least 20 bytes.
    public Integer getMinor(){

        byte[] hexValue = getValue(BrightUuidV2.RBL_CHARACTERISTIC_UUID_UUID);
        byte[] bytes = new byte[2];
        System.arraycopy(hexValue, 18, bytes, 0, 2);
        return byte2Int(bytes);
    }
    public byte[] getMinorAsBytes(){

        byte[] hexValue = getValue(BrightUuidV2.RBL_CHARACTERISTIC_UUID_UUID);
        byte[] bytes = new byte[2];
        System.arraycopy(hexValue, 18, bytes, 0, 2);
        return bytes;
    }
    // Decodes the bytes with the platform default charset, trims them and passes them through
    // Util.MatchCode. Returns null when nothing is cached.
    public  String getName(){

        String name = byte2Str(getValue(BrightUuidV2.RBL_CHARACTERISTIC_NAME_UUID));
       return name != null ? Util.MatchCode(name.trim()) : name;
    }
    // Reads sensor byte 0 as unsigned 0 to 255. Multiplying by 1.00 and casting back leaves the
    // value unchanged, so 0x64 gives 100.
    public int getBattery(){

        byte[] hexValue = getValue(BrightUuidV2.RBL_CHARACTERISTIC_SENSOR_UUID);
        byte[] bytes = new byte[1];
        bytes[0] = hexValue[0];
        int battery=byte2Int(bytes);

        return (int) (battery*1.00);
    }
    // Reads sensor byte 1 and clamps it to -40..100. For example, 0x1E gives 30 and 0x80 (-128)
    // gives -40.
    public int getTemperature(){

        byte[] hexValue = getValue(BrightUuidV2.RBL_CHARACTERISTIC_SENSOR_UUID);
        byte[] bytes = new byte[1];
        bytes[0] = hexValue[1];
        int temperature = bytes[0];
        // The raw byte is read signed (-128..127), so both bounds can apply here; a reading of
        // 0xFF gives -1.
        if(temperature < -40){
            temperature = -40;
        }
        if(temperature > 100){
            temperature = 100;
        }
        return temperature;
    }
    // The power-and-interval value holds: byte 0 mode high, byte 1 mode flags, byte 2 TX power,
    // byte 3 measured power, and big-endian pairs at 4-5 (advertising), 6-7 (battery), 8-9
    // (temperature) and 10-11 (light). For example, 0x03 0x20 gives 800.
    public int getBatteryIntervalMillis(){

        byte[] hexValue = getValue(BrightUuidV2.RBL_CHARACTERISTIC_POWERANDINTERVAL_UUID);
        byte[] bytes = new byte[2];
        System.arraycopy(hexValue, 6, bytes, 0, 2);
        return byte2Int(bytes);
    }
    public int getAdvertisingIntervalMillis(){

        byte[] hexValue = getValue(BrightUuidV2.RBL_CHARACTERISTIC_POWERANDINTERVAL_UUID);
        byte[] bytes = new byte[2];
        System.arraycopy(hexValue, 4, bytes, 0, 2);
        return byte2Int(bytes);
    }

    public byte[] getAdvertisingIntervalMillisAsBytes(){

        byte[] hexValue = getValue(BrightUuidV2.RBL_CHARACTERISTIC_POWERANDINTERVAL_UUID);
        byte[] bytes = new byte[2];
        System.arraycopy(hexValue, 4, bytes, 0, 2);
        return bytes;
    }
    public byte[] getBatteryIntervalMillisAsBytes(){

        byte[] hexValue = getValue(BrightUuidV2.RBL_CHARACTERISTIC_POWERANDINTERVAL_UUID);
        byte[] bytes = new byte[2];
        System.arraycopy(hexValue, 6, bytes, 0, 2);
        return bytes;
    }
    public  int getTemperatureIntervalMillis(){

        byte[] hexValue = getValue(BrightUuidV2.RBL_CHARACTERISTIC_POWERANDINTERVAL_UUID);
        byte[] bytes = new byte[2];
        System.arraycopy(hexValue, 8, bytes, 0, 2);
        return byte2Int(bytes);
    }
    public byte[] getTemperatureIntervalMillisAsBytes(){

        byte[] hexValue = getValue(BrightUuidV2.RBL_CHARACTERISTIC_POWERANDINTERVAL_UUID);
        byte[] bytes = new byte[2];
        System.arraycopy(hexValue, 8, bytes, 0, 2);
        return bytes;
    }
    // Only requests the read and returns before it completes. Nothing is requested when the sensor
    // characteristic isn't cached. getTemperatureNow issues the identical read.
    public  void getBatteryNow(BluetoothGatt gatt){

        BluetoothGattCharacteristic characteristic = getBluetoothGattCharacteristic(BrightUuidV2.RBL_CHARACTERISTIC_SENSOR_UUID);
        if(characteristic!=null){
            gatt.readCharacteristic(characteristic);
        }
    }
    public  void getTemperatureNow(BluetoothGatt gatt){

        BluetoothGattCharacteristic characteristic = getBluetoothGattCharacteristic(BrightUuidV2.RBL_CHARACTERISTIC_SENSOR_UUID);
        if(characteristic!=null){
            gatt.readCharacteristic(characteristic);
        }
    }
    // Returns bit 0 of the mode byte, which is 0 or 1.
    public  Integer getPMode() {

        return getValue(BrightUuidV2.RBL_CHARACTERISTIC_POWERANDINTERVAL_UUID)[1] & 0x01;
    }
    public byte getModeByte() {

        return getValue(BrightUuidV2.RBL_CHARACTERISTIC_POWERANDINTERVAL_UUID)[1];
    }
    public byte getModeHigh() {

        return getValue(BrightUuidV2.RBL_CHARACTERISTIC_POWERANDINTERVAL_UUID)[0];
    }
    // Reads byte 3 unsigned and subtracts 256, giving -256..-1. For example, 0xC5 (197) gives -59.
    public  Integer getMeasuredPower(){

        byte[] hexValue = getValue(BrightUuidV2.RBL_CHARACTERISTIC_POWERANDINTERVAL_UUID);

        byte[] hexValue2 = new byte[1];
        hexValue2[0] = hexValue[3];
        return byte2Int(hexValue2)-256;
    }
    public byte[] getMeasuredPowerAsBytes(){

        byte[] hexValue = getValue(BrightUuidV2.RBL_CHARACTERISTIC_POWERANDINTERVAL_UUID);

        byte[] hexValue2 = new byte[1];
        hexValue2[0] = hexValue[3];
       return hexValue2;
    }
    // Reads byte 2 as unsigned 0 to 255.
    public  Integer getTXPower(){

        byte[] hexValue = getValue(BrightUuidV2.RBL_CHARACTERISTIC_POWERANDINTERVAL_UUID);

        byte[] hexValue2 = new byte[1];
        hexValue2[0] = hexValue[2];
        return byte2Int(hexValue2);
    }
    public byte[] getTXPowerAsBytes(){

        byte[] hexValue = getValue(BrightUuidV2.RBL_CHARACTERISTIC_POWERANDINTERVAL_UUID);

        byte[] hexValue2 = new byte[1];
        hexValue2[0] = hexValue[2];
        return hexValue2;
    }

    // Replaces the cache entry with the given object, keyed by its own UUID.
    @Override
    public void update(BluetoothGattCharacteristic characteristic) {
        this.characteristics.put(characteristic.getUuid(), characteristic);
    }

    // Copies the values, removes every null (removeAll with a singleton removes every occurrence),
    // and then leaves out the key characteristic.
    @Override
    public Collection<BluetoothGattCharacteristic> getAvailableCharacteristics() {
        List bg = new ArrayList(this.characteristics.values());
        bg.removeAll(Collections.singleton((Object)null));
        return  del(bg);
    }
    private List<BluetoothGattCharacteristic> del(List<BluetoothGattCharacteristic> bg){
        // remove(Object) drops the first equal element. If the key characteristic isn't cached,
        // the lookup yields null, and since the nulls are already gone nothing is removed.
        bg.remove(getBluetoothGattCharacteristic(BrightUuidV2.RBL_CHARACTERISTIC_KEY_UUID));
        return bg;
    }

    @Override
    public boolean hasCharacteristic(UUID uuid) {
        return this.characteristics.containsKey(uuid);
    }

    // The callback is registered even when the characteristic isn't cached and null is returned.
    @Override
    public BluetoothGattCharacteristic beforeCharacteristicWrite(UUID uuid, WriteCallback callback) {
        this.writeCallbacks.put(uuid, callback);
        return !this.characteristics.containsKey(uuid)?null:this.characteristics.get(uuid);
    }

    public BluetoothGattCharacteristic getBluetoothGattCharacteristic(UUID uuid){
        return !this.characteristics.containsKey(uuid)?null:this.characteristics.get(uuid);
    }

    // Returns big-endian unsigned values for 1 to 3 bytes. With 4 or more bytes it uses only the
    // first four and goes negative when b[0] is 0x80 or higher. Empty input gives 0.
    private static int byte2Int(byte[] b) {

        if(b==null)
            return 0;

        if (b.length == 1) {
            return b[0] & 0xFF;
        }
        if (b.length == 2) {
            return (b[0] & 0xFF) << 8 | (b[1] & 0xFF);
        }
        if (b.length == 3) {
            return ( b[0] & 0xFF) << 16 | (( b[1] & 0xFF) << 8) | ( b[2] & 0xFF);
        }
        if (b.length >= 4) {
            return ( b[0] & 0xFF) << 24 | (( b[1] & 0xFF) << 16) | ((b[2] & 0xFF) << 8) | ( b[3] & 0xFF);
        }
        return 0;
    }

    private String byte2Str(byte[] str) {
        if(str!=null) {
            return new String(str);
        }
        return null;
    }
    // Parses the string as hex, so "1F" gives 31. Empty or unparsable input gives 0, with a log
    // line in the unparsable case.
    private static int str2Int(String str) {
        if(TextUtils.isEmpty(str)) {
            return 0;
        }
        try {
            return Integer.valueOf(str, 16);
        } catch (Exception e) {
            L.e("BrightService ReadCharacteristics str2Int");
            return 0;
        }
    }
    // Writes two uppercase hex digits per byte, and the capacity passed to StringBuilder only
    // sizes its first buffer. Null or empty input gives null.
    private static String byte2HexStr(byte[] bytes) {
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        StringBuilder buffer = new StringBuilder(bytes.length);
        for (byte b : bytes) {
            buffer.append(String.format("%02X", b));
        }
        return buffer.toString();
    }
    // Removing the callback first means it fires at most once. The cache is refreshed even on
    // failure and even when no callback is waiting. Status 0 is BluetoothGatt.GATT_SUCCESS, and
    // any other status goes to onError with the UUID string and the status.
    @Override
    public void onCharacteristicWrite(BluetoothGattCharacteristic characteristic, int status) {
        WriteCallback callback = this.writeCallbacks.remove(characteristic.getUuid());
        this.characteristics.put(characteristic.getUuid(), characteristic);
        if (callback == null) {
            return;
        }
        if (status == 0) {
            callback.onSuccess();
        } else {
            L.w("Failed to write characteristic " + characteristic.getUuid() + ",status:" + status);
            callback.onError(new BRTThrowable(characteristic.getUuid().toString(), status));
        }
    }
    // Uses get directly, so it returns null both when the UUID is missing and when its stored
    // value is null.
    public BluetoothGattCharacteristic getAuthSeedCharacteristic() {
        return this.characteristics.get(BrightUuidV2.RBL_CHARACTERISTIC_KEY_UUID);
    }
    public BluetoothGattCharacteristic getUUIDCharacteristic() {
        return this.characteristics.get(BrightUuidV2.RBL_CHARACTERISTIC_UUID_UUID);
    }
    public boolean isAuthSeedCharacteristic(BluetoothGattCharacteristic characteristic) {
        return characteristic.getUuid().equals(BrightUuidV2.RBL_CHARACTERISTIC_KEY_UUID);
    }
    // Compares only against BrightUuidV2 constants, as does isUpdateCharacteristic.
    public boolean isNotifyCharacteristic(BluetoothGattCharacteristic characteristic) {
        return characteristic.getUuid().equals(BrightUuidV2.BRT_OAD_CHARACTERISTIC_NOTIFY_UUID);
    }

    public boolean isUpdateCharacteristic(BluetoothGattCharacteristic characteristic) {
        return characteristic.getUuid().equals(BrightUuidV2.BRT_OAD_CHARACTERISTIC_BLOCK_UUID);
    }

    // Returns null when there is no entry or the entry is null, and otherwise the characteristic's
    // current value.
    @Override
    public byte[] getValue(UUID uuid) {

        if(getBluetoothGattCharacteristic(uuid)==null) return null;
        return  getBluetoothGattCharacteristic(uuid).getValue();
    }

    @Override
    public String getMacAddress() {
        if(beacon == null)return null;
        return beacon.getMacAddress();
    }

    @Override
    public Integer getLED() {
        return 0;
    }

    // Reads bytes 10 and 11 big-endian unsigned.
    @Override
    public int getLightIntervalMillis() {
        byte[] hexValue = getValue(BrightUuidV2.RBL_CHARACTERISTIC_POWERANDINTERVAL_UUID);
        byte[] bytes = new byte[2];
        System.arraycopy(hexValue, 10, bytes, 0, 2);
        return byte2Int(bytes);
    }

    @Override
    public int getAutoSleepEnable() {
        return getValue(BrightUuidV2.RBL_CHARACTERISTIC_POWERANDINTERVAL_UUID)[1] & 0x02;
    }

    @Override
    public byte[] getLightIntervalMillisAsBytes() {
        byte[] hexValue = getValue(BrightUuidV2.RBL_CHARACTERISTIC_POWERANDINTERVAL_UUID);
        byte[] bytes = new byte[2];
        System.arraycopy(hexValue, 10, bytes, 0, 2);
        return bytes;
    }

    @Override
    public int getAdvMode() {
        byte[] value = getValue(BrightUuidV2.RBL_CHARACTERISTIC_POWERANDINTERVAL_UUID);
        // advertising mode from bits 0x04, 0x08 and 0x10 of the mode byte
        int bit04 = (value[1] & 0x04);
        int bit08 = (value[1] & 0x08);
        int bit10 =  (value[1] & 0x10);

        // With both bits clear the 0x10 bit is ignored. 0x04 alone gives 1 or 2 and 0x08 alone
        // gives 3 or 4, depending on 0x10, and both bits set give 5. For example, mode byte 0x14
        // gives 2 and 0x0C gives 5.
        if(bit04 ==0 && bit08==0) {
            return 0x00;
        }
        if(bit04 !=0 && bit08==0 && bit10==0) {
            return 0x01;
        }

        if(bit04 !=0 && bit08==0 && bit10!=0) {
            return 0x02;
        }
        if(bit04 ==0 && bit08!=0 && bit10==0) {
            return 0x03;
        }
        if(bit04 ==0 && bit08!=0 && bit10!=0) {
            return 0x04;
        }
        if(bit04 !=0 && bit08!=0) {
            return 0x05;
        }
        return 0x00;
    }
}
