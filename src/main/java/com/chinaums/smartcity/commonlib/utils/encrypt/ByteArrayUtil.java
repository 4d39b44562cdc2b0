/*
 * Splits a byte array into 100-byte pieces and joins pieces back into one array, reading and
 * writing through ByteBuffer so that positions advance on their own.
 */
package com.chinaums.smartcity.commonlib.utils.encrypt;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteArrayUtil {

    /**
     * 将byte[]按照100byte长度拆开，如果最后有剩余不足100byte则按照剩余的长度取出。
     */
    public static final byte[][] split(byte[] res) {
        // Ceiling of length over 100: 250 bytes give 3 pieces of 100, 100 and 50, 200 bytes give 2
        // pieces, and an empty array gives none.
        int size = (res.length % 100 == 0) ? res.length / 100 : (res.length / 100 + 1);
        byte[][] result = new byte[size][];
        ByteBuffer byteBuffer = ByteBuffer.wrap(res);
        for (int i = 0; i < size; i++) {
            result[i] = new byte[(i == size - 1) && (res.length % 100 != 0) ? res.length % 100
                    : 100];
            // Each get fills the whole piece and advances the buffer position, so pieces come out
            // in order without index arithmetic.
            byteBuffer.get(result[i]);
        }
        ((Buffer) byteBuffer).clear();
        return result;
    }

    /**
     * 将byte[][]合并成一个byte[]
     */
    public static final byte[] concat(byte[][] res) {
        int size = 0;
        for (int i = 0; i < res.length; i++) {
            // Null entries are skipped in both passes, so {[1,2], null, [3]} joins to [1,2,3].
            if (res[i] != null) {
                size += res[i].length;
            }
        }
        ByteBuffer bb = ByteBuffer.allocate(size);
        for (int i = 0; i < res.length; i++) {
            if (res[i] != null) {
                bb.put(res[i]);
            }
        }
        ((Buffer) bb).flip();
        // allocate(size) sized the backing array exactly, so array() holds just the joined bytes;
        // flip and clear only move the buffer's markers.
        byte[] bytes = bb.array();
        ((Buffer) bb).clear();
        return bytes;
    }

}
