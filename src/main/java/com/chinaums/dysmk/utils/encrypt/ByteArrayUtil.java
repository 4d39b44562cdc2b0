/*
 * Splits a byte array into 100-byte chunks and joins chunk arrays back into one array.
 */
package com.chinaums.dysmk.utils.encrypt;

import java.nio.ByteBuffer;

/**
* 字节数组工具类
*/
public class ByteArrayUtil {

	// 分割数组
	// 需要分割的字节数组
	public static final byte[][] split(byte[] src) {
		int splitedLength = 0;
		// The chunk count rounds up: 250 bytes give 3 chunks of 100, 100 and 50 bytes, and an
		// empty array gives no chunks.
		if(src.length%100 == 0){
			splitedLength = src.length/100;
		}else{
			splitedLength = src.length/100+1;
		}
		byte[][] splitedData = new byte[splitedLength][];
		ByteBuffer bb = ByteBuffer.wrap(src);
		for (int i = 0; i < splitedLength; i++) {
			if(i == splitedLength -1 && src.length%100 != 0){
				splitedData[i] = new byte[src.length % 100];
			}else{
				splitedData[i] = new byte[100];
			}
			bb.get(splitedData[i]);
		}
		bb.clear();
		return splitedData;
	}

	// 合并数组
	// 需要合并的字节数组
	public static final byte[] concat(byte[][] splited) {
		int length = 0;
		for(int i=0;i<splited.length;i++){
			// Null chunks are skipped in both passes, so they add nothing to the joined length or
			// content.
			if(null != splited[i])
				length += splited[i].length;
		}
		ByteBuffer bb = ByteBuffer.allocate(length);
		for(int i=0;i<splited.length;i++){
			if(null != splited[i])
				bb.put(splited[i]);
		}
		bb.flip();
		// The buffer was allocated at the exact total, so its backing array is the joined result
		// with no spare bytes.
		byte[] dest = bb.array();
		bb.clear();
		return dest;
	}

}
