/*
 * Splits a byte array into 100-byte chunks and joins chunks back into one array, for block-wise
 * encryption.
 */
package com.chinaums.dysmk.utils.xmencryptutils;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteArrayUtils {

	public static final byte[][] split(byte[] src) {
		// This is the ceiling of length/100. For example, 250 bytes give n = 3, with chunks of
		// 100, 100 and 50, and an empty array gives no chunks.
		int n = src.length % 100 == 0 ? src.length / 100 : src.length / 100 + 1;
		byte[][] destin = new byte[n][];
		ByteBuffer byteBuffer = ByteBuffer.wrap(src);
		for (int i = 0; i < n; i++) {
			int length = 100;
			if (i == n - 1 && src.length % 100 != 0) {
				length = src.length % 100;
			}
			destin[i] = new byte[length];
			byteBuffer.get(destin[i]);
		}
		((Buffer) byteBuffer).clear();
		return destin;
	}

	public static final byte[] concat(byte[][] src) {
		int n = 0;
		for (int i = 0; i < src.length; i++) {
			if (src[i] != null) {
				n += src[i].length;
			}
		}
		// Null chunks are skipped in both passes, so the result holds only the non-null chunks.
		ByteBuffer byteBuffer = ByteBuffer.allocate(n);
		for (int i = 0; i < src.length; i++) {
			if (src[i] != null) {
				byteBuffer.put(src[i]);
			}
		}
		((Buffer) byteBuffer).flip();
		byte[] destin = byteBuffer.array();
		((Buffer) byteBuffer).clear();
		return destin;
	}
}
