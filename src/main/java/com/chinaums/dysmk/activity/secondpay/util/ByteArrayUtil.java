/*
 * Splits a byte array into chunks of at most 100 bytes and joins chunk arrays back into one array.
 */
package com.chinaums.dysmk.activity.secondpay.util;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteArrayUtil {

    private static final int SEGMENT_LENGTH = 100;

    /**
	 * 拆分byte数组
	 */
	public static final byte[][] split(byte[] data) {
		// Ceiling division: 250 bytes gives 3 chunks, 200 gives 2, and an empty array gives 0.
		int count = data.length % SEGMENT_LENGTH == 0 ? data.length / SEGMENT_LENGTH : data.length / SEGMENT_LENGTH + 1;

		byte[][] segment = new byte[count][];
		ByteBuffer dataBuffer = ByteBuffer.wrap(data);

		for (int i = 0; i < count; i++) {
			// Only the last chunk may be short, so 250 bytes leaves it 50 and 200 bytes leaves it
			// a full 100.
			segment[i] = new byte[(i == count - 1 ? (data.length % SEGMENT_LENGTH == 0 ? SEGMENT_LENGTH : data.length % SEGMENT_LENGTH) : SEGMENT_LENGTH)];
			dataBuffer.get(segment[i]);
		}
		((Buffer) dataBuffer).clear();
		return segment;
	}

	/**
	 * 合并byte数组
	 */
	public static final byte[] concat(byte[][] segment) {
		int length = 0;
		for (int i = 0; i < segment.length; i++) {
			if (segment[i] != null) {
				length += segment[i].length;
			}
		}

		// Sized to the exact total of the non-null chunks, so array() returns exactly the joined
		// bytes; null entries are skipped.
		ByteBuffer buffer = ByteBuffer.allocate(length);
		for (int i = 0; i < segment.length; i++) {
			if (segment[i] != null) {
				buffer.put(segment[i]);
			}
		}
		((Buffer) buffer).flip();

		byte[] result = buffer.array();
		((Buffer) buffer).clear();
		return result;
	}
}
