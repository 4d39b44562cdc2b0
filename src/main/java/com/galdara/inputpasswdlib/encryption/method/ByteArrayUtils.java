/*
 * Cuts a byte array into 100-byte chunks and joins chunk arrays back into one array. RSAEncUtils
 * uses split before encrypting each chunk and concat to join the encrypted results.
 */
package com.galdara.inputpasswdlib.encryption.method;

import java.nio.ByteBuffer;

public class ByteArrayUtils {


    // splits into 100-byte chunks; the last chunk holds the remainder
    public static final byte[][] split(byte[] src) {
        int n = 0;
        // The chunk count is the length divided by 100, rounded up: 250 bytes gives 3 chunks of
        // 100, 100 and 50, and an empty array gives no chunks.
        if (src.length % 100 == 0) {
            n = src.length / 100;
        } else {
            n = src.length / 100 + 1;
        }

        byte[][] ret = new byte[n][];

        ByteBuffer bb = ByteBuffer.wrap(src);

        for (int i = 0; i < n; i++) {
            ret[i] = new byte[((i == n - 1) && (src.length%100 != 0)) ? src.length % 100 : 100];
            bb.get(ret[i]);
        }
        bb.clear();

        return ret;
    }


    // null entries are skipped
    public static final byte[] concat(byte[][] ary) {
        int size = 0;
        for (int i = 0; i < ary.length; i++) {
            if (ary[i] != null) {
                size += ary[i].length;
            }
        }
        // The buffer is sized to the exact total, so array() returns the backing array with no
        // unused tail.
        ByteBuffer bb = ByteBuffer.allocate(size);
        for (int i = 0; i < ary.length; i++) {
            if (ary[i] != null) {
                bb.put(ary[i]);
            }
        }
        bb.flip();
        byte[] ret = bb.array();
        bb.clear();
        return ret;
    }
}
