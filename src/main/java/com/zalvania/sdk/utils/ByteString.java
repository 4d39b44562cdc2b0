/*
 * Keeps a private copy of its bytes: of copies the given range, and toByteArray returns a clone,
 * so callers cannot change the stored data.
 */
package com.zalvania.sdk.utils;

import java.util.Arrays;

/** An immutable run of bytes. */
public final class ByteString {
    private final byte[] data;

    private ByteString(byte[] data) {
        this.data = data;
    }

    public static ByteString of(byte[] data, int offset, int byteCount) {
        // A range reaching past the array end is padded with zeros; a negative byteCount makes
        // copyOfRange throw.
        return new ByteString(Arrays.copyOfRange(data, offset, offset + byteCount));
    }

    /** Lower-case hex, two digits per byte. */
    public String hex() {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // Masking gives the unsigned value, so byte -1 becomes 255 and prints as ff.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    public byte[] toByteArray() {
        return data.clone();
    }
}
