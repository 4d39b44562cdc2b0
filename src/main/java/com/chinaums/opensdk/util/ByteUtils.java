/*
 * Converts bytes to uppercase hex, two characters per byte, and parses hex pairs back into bytes.
 */
package com.chinaums.opensdk.util;

public final class ByteUtils {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    public static String byteArray2HexString(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // Masking with 0x0F undoes sign extension: byte -1 shifts to -1, masks to 15, and the
            // pair becomes "FF".
            sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
        }
        return sb.toString();
    }

    public static byte[] hexString2ByteArray(String hex) {
        int len = hex.length() / 2;
        byte[] out = new byte[len];
        for (int i = 0; i < len; i++) {
            // An odd-length string drops its last character. Pairs above 7F wrap: "FF" parses to
            // 255 and casts to -1.
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }
}
