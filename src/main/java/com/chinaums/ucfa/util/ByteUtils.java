/*
 * Converts hex text to bytes and back, two characters per byte; null stays null.
 */
package com.chinaums.ucfa.util;

/** Hex text ↔ bytes. */
public class ByteUtils {

    public static byte[] hexString2ByteArray(String hex) {
        if (hex == null) {
            return null;
        }
        // An odd length drops the last character, so "ABC" gives one byte 0xAB. A pair that is not
        // hex throws NumberFormatException.
        int len = hex.length() / 2;
        byte[] out = new byte[len];
        for (int i = 0; i < len; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    public static String byteArray2HexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // The 0xff mask makes a negative byte print as two digits, so -1 prints as "FF".
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }
}
