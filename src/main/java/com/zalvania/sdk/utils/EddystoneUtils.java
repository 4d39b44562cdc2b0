package com.zalvania.sdk.utils;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.os.ParcelUuid;

import com.zalvania.sdk.internal.Preconditions;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Helps extracting data from Eddystone packets
 *
 */
@SuppressLint("NewApi")
public class EddystoneUtils {

    private static final ParcelUuid EDDYSTONE_SERVICE_UUID = new ParcelUuid(UUID.fromString("0000feaa-0000-1000-8000-00805f9b34fb"));


    /**
     * Parses the eddystone and returns an Eddystone object that helps getting all the information from it
     *
     * @param device   bluetooth device
     * @param rssi     received signal strength
     * @param record   eddystone
     * @param scanTime scan time
     * @return a helper object with the eddystone packet data
     */
    public static Eddystone parseEddystone(BluetoothDevice device, int rssi, ScanRecord record, long scanTime) {
        if (!isEddystone(record)) {
            return null;
        }

        byte[] bytes = record.getBytes();
        if (bytes == null || bytes.length < 13) {
            return null;
        }

        // The tx power byte directly follows the frame type byte. The length check above
        // guarantees that index 12 exists.
        byte txPower = bytes[12];
        if (isUidPacket(record)) {
            // The UID frame holds a 10-byte namespace at 13 and a 6-byte instance at 23, so it
            // must be at least 13 + 10 + 6 = 29 bytes long.
            if (bytes.length < 29) {
                return null;
            }
            return new Eddystone(
                    device.getAddress(),
                    txPower,
                    rssi,
                    ByteString.of(record.getBytes(), 13, 10).hex(),
                    ByteString.of(record.getBytes(), 23, 6).hex(),
                    null,
                    null,
                    null
            );
        } else if (isUrlPacket(record)) {
            return new Eddystone(
                    device.getAddress(),
                    txPower,
                    rssi,
                    null,
                    null,
                    url(record),
                    null,
                    null);
        } else if (isTelemetryPacket(record)) {
            if (bytes.length < 25) {
                return null;
            }
            // Telemetry frames carry no tx power, so 0 is passed in its place.
            return new Eddystone(
                    device.getAddress(),
                    0,
                    rssi,
                    null,
                    null,
                    null,
                    scanTime, extractTelemetry(record));
        }

        // Any other frame type yields null, just like a non-Eddystone record.
        return null;
    }

    /**
     * Verifies is the record is an eddystone packet
     *
     * @param record scanned bluetooth advertisement
     * @return if the record is an eddystone packet
     */
    static boolean isEddystone(ScanRecord record) {
        // Both the UUID list and the service data must be present. Later code reads the service
        // data without a null check.
        return record != null &&
                record.getServiceUuids() != null &&
                record.getServiceUuids().contains(EDDYSTONE_SERVICE_UUID) &&
                record.getServiceData(EDDYSTONE_SERVICE_UUID) != null;
    }

    /**
     * Indicates if the eddystone packet contains telemetry information
     *
     * @param record advertisement packet
     * @return if the record is a telemetry packet
     */
    static boolean isTelemetryPacket(ScanRecord record) {
        byte[] bytes = record.getBytes();
        // The frame type is the high nibble of byte 11: 0x20 (32) marks telemetry.
        return bytes != null && bytes.length > 11 && (bytes[11] & 0xF0) == 32;
    }

    /**
     * Indicates if the eddystone packet contains UID information
     *
     * @param record advertisement packet
     * @return if the record is a UID packet
     */
    static boolean isUidPacket(ScanRecord record) {
        byte[] bytes = record.getBytes();
        // A high nibble of 0x00 marks a UID frame.
        return bytes != null && bytes.length > 11 && (bytes[11] & 0xF0) == 0;
    }

    /**
     * Indicates if the eddystone packet contains URL information
     *
     * @param record advertisement packet
     * @return if the record is a URL packet
     */
    static boolean isUrlPacket(ScanRecord record) {
        byte[] bytes = record.getBytes();
        // A high nibble of 0x10 (16) marks a URL frame.
        return bytes != null && bytes.length > 11 && (bytes[11] & 0xF0) == 16;
    }


    /**
     * Builds the URL from the scheme byte (index 2) and the encoded URL bytes
     * (from index 3) of the eddystone service data.
     */
    static String url(ScanRecord record) {
        if (record.getServiceData(EDDYSTONE_SERVICE_UUID).length < 3)
            return "";

        // Only the low nibble selects the scheme. Values outside 0..3 give an empty string instead
        // of an exception from urlScheme.
        byte schemeByte = (byte) (record.getServiceData(EDDYSTONE_SERVICE_UUID)[2] & 0x0f);
        if (!URL_SCHEMES.containsKey(schemeByte))
            return "";

        String scheme = urlScheme(schemeByte);
        String url = encodedUrl(record.getServiceData(EDDYSTONE_SERVICE_UUID), 3);

        return scheme + url;
    }

    /**
     * Used to know the correct URL Scheme (http://, https:// ...)
     */
    public static String urlScheme(byte urlScheme) {
        // The exception is an IllegalArgument-style failure for any byte outside 0..3.
        Preconditions.checkArgument(URL_SCHEMES.containsKey(urlScheme),
                String.format("Unknown url scheme, byte: %X", urlScheme));
        return URL_SCHEMES.get(urlScheme);
    }

    /**
     * Builds url String based on the bytes of the url.
     *
     * @param bs  the bytes to use to build the url.
     * @param off the element in the byte array to start at (i.e. offset)
     */
    public static String encodedUrl(byte[] bs, int off) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = off; i < bs.length; ++i) {
            String expansion = urlExpansionsForByte(bs[i]);
            if (expansion != null) {
                stringBuilder.append(expansion);
            } else {
                // A byte without an expansion is appended as a single char.
                stringBuilder.append(((char) bs[i]));
            }
        }
        return stringBuilder.toString();
    }


    /*
    * Map with all the schemes possible according to the specification
    */
    public static final Map<Byte, String> URL_SCHEMES;
    static HashMap<Byte, String> urlSchemes = new HashMap<Byte, String>();

    static {
        urlSchemes.put((byte) 0x00, "http://www.");
        urlSchemes.put((byte) 0x01, "https://www.");
        urlSchemes.put((byte) 0x02, "http://");
        urlSchemes.put((byte) 0x03, "https://");
        // URL_SCHEMES wraps urlSchemes instead of copying it, so any change made through
        // urlSchemes shows up in URL_SCHEMES.
        URL_SCHEMES = Collections.unmodifiableMap(urlSchemes);
    }

    /**
     * Map for bytes to strings.
     */
    public static final Map<Byte, String> BYTE_EXPANSIONS;

    static {
        HashMap<Byte, String> temp = new HashMap<Byte, String>();

        temp.put((byte) 0x00, ".com/");
        temp.put((byte) 0x01, ".org/");
        temp.put((byte) 0x02, ".edu/");
        temp.put((byte) 0x03, ".net/");
        temp.put((byte) 0x04, ".info/");
        temp.put((byte) 0x05, ".biz/");
        temp.put((byte) 0x06, ".gov/");
        temp.put((byte) 0x07, ".com");
        temp.put((byte) 0x08, ".org");
        temp.put((byte) 0x09, ".edu");
        temp.put((byte) 0x0a, ".net");
        temp.put((byte) 0x0b, ".info");
        temp.put((byte) 0x0c, ".biz");
        temp.put((byte) 0x0d, ".gov");

        BYTE_EXPANSIONS = Collections.unmodifiableMap(temp);
    }

    /**
     * Converts the URL to bytes array according to the Eddystone specification
     *
     * @param url URL to validate
     * @return array with all the bytes needed to create a URL packet
     */
    public static byte[] urlToBytes(String url) {
        Preconditions.checkNotNull(url, "Url cannot be null");
        Preconditions.checkArgument(doesStartWithValidScheme(url), "URL needs to start with " + URL_SCHEMES.values());

        for (Map.Entry<Byte, String> entry : URL_SCHEMES.entrySet()) {
            if (url.startsWith(entry.getValue())) {
                // Once one scheme has been replaced, the string starts with its code character, so
                // a shorter scheme checked afterwards no longer matches. Note that replace swaps
                // every occurrence of the scheme, not only the prefix.
                url = url.replace(entry.getValue(), String.valueOf((char) entry.getKey().byteValue()));
            }
        }

        for (Map.Entry<Byte, String> entry : BYTE_EXPANSIONS.entrySet()) {
            // Every occurrence of each suffix is replaced. The slash forms (0x00..0x06) have to be
            // replaced before their bare forms; otherwise ".com/" would become the ".com" code
            // followed by "/".
            url = url.replace(entry.getValue(), String.valueOf((char) entry.getKey().byteValue()));
        }

        // The limit applies after compression, with the scheme code counted in it.
        Preconditions.checkArgument(url.length() <= 17, "URL cannot be bigger than 17 bytes.");
        byte[] bytes = new byte[url.length()];
        for (int i = 0; i < url.length(); i++) {
            // Each char is truncated to its low 8 bits, so any character above 0xFF loses its
            // upper bits.
            bytes[i] = (byte) url.charAt(i);
        }

        return bytes;
    }

    private static boolean doesStartWithValidScheme(String url) {
        for (String value : URL_SCHEMES.values()) {
            if (url.startsWith(value))
                return true;
        }
        return false;
    }

    /**
     * If "b" can be expanded, it returns the expansion that should be placed
     * into the url string. Otherwise, it returns null.
     */
    private static String urlExpansionsForByte(byte b) {
        return BYTE_EXPANSIONS.get(b);
    }

    /**
     * Returns an eddystone telemetry object
     */
    private static EddystoneTelemetry extractTelemetry(ScanRecord record) {
        // Telemetry fields are big-endian from byte 13: battery (2 bytes), temperature (2), PDU
        // count (4), then the reboot counter (4). This ends at byte 25, which is the minimum
        // length checked in parseEddystone.
        int batteryVoltage = signedInt16(record.getBytes(), 13);
        // The temperature is a fixed-point value with 8 fractional bits. For example, bytes 0x19
        // 0x80 give 6528 / 256.0 = 25.5.
        double temperature = ((short) signedInt16(record.getBytes(), 15)) / 256.0;
        long pduCount = signedInt32(record.getBytes(), 17);
        // The counter is in 0.1 s units and is widened to long before multiplying, so the product
        // cannot overflow int. For example, a count of 10 gives 1000.
        long rebootTimeNano = signedInt32(record.getBytes(), 21) * 100L;
        return new EddystoneTelemetry(batteryVoltage, temperature, pduCount, rebootTimeNano);
    }

    /**
     * The first byte is the most significant. Because the sum is an int, a leading byte of 0x80 or
     * more makes the result negative.
     */
    private static int signedInt32(byte[] bs, int off) {
        return (unsignedByteToInt(bs[off]) << 24) +
                (unsignedByteToInt(bs[off + 1]) << 16)
                + (unsignedByteToInt(bs[off + 2]) << 8)
                + unsignedByteToInt(bs[off + 3]);

    }

    /**
     * The bytes are combined big-endian and never sign-extended, so the result is always in
     * 0..65535. For example, 0x01 0x02 gives 258.
     */
    private static int signedInt16(byte[] bs, int off) {
        return unsignedByteToInt(bs[off + 1]) + (unsignedByteToInt(bs[off]) << 8);
    }


    /**
     * Converts a byte value to an int
     */
    private static int unsignedByteToInt(byte b) {
        return (int) b & 0xFF;
    }
}
