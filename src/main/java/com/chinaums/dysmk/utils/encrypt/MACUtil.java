/*
 * Computes an 8-byte MAC with two DES keys. It pads the data, CBC-encrypts it with the first key,
 * then decrypts the last block with the second key and encrypts it again with the first.
 */
package com.chinaums.dysmk.utils.encrypt;

import java.nio.ByteBuffer;

/**
 * MAC计算工具类
 *
 */
public class MACUtil {

	public static final byte[] calcMac(byte[] sourceData, byte[] macKey,
			byte[] macInitVector) {
		byte[] encrypting = null;
		try {
			byte[] macPadding = new byte[] { (byte) -128 };
			ByteBuffer bb = ByteBuffer.allocate(sourceData.length + macPadding.length);
			// 原始报文
			bb.put(sourceData);
			// 添加Mac_PADDING
			bb.put(macPadding);
			bb.flip();
			sourceData  = bb.array();
			bb.clear();
			
			// Padding is one 0x80 byte followed by zeros up to the next multiple of 8: 13 bytes
			// become 14 and then 16, while 7 bytes become exactly 8 and get no zeros.
			if (sourceData.length % 8 != 0) {
				byte[] macPadding2 = new byte[8 - (sourceData.length % 8)];
				ByteBuffer bb2 = ByteBuffer.allocate(sourceData.length + macPadding2.length);
				// 原始报文
				bb2.put(sourceData);
				// 添加Mac_PADDING
				bb2.put(macPadding2);
				
				bb2.flip();
				sourceData  = bb2.array();
				bb2.clear();
			}

			// 使用密钥的前 16 Bytes, 分为两个 8 Bytes 的 DES 密钥
			byte[] macKey1 = new byte[8];
			byte[] macKey2 = new byte[8];
			ByteBuffer bb3 = ByteBuffer.wrap(macKey);
			// A macKey shorter than 16 bytes underflows here; that, like a null from DesCbcUtil,
			// is swallowed and the method returns null.
			bb3.get(macKey1);
			bb3.get(macKey2);
			bb3.clear();

			byte[] dataDes = DesCbcUtil.encryptDesCbcNoPadding(sourceData, macKey1,
					macInitVector);
			// 取密文最后 8 Bytes
			byte[] mac2 = new byte[8];
			ByteBuffer bb4 = ByteBuffer.wrap(dataDes);
			bb4.get(new byte[dataDes.length - mac2.length]);
			bb4.get(mac2);
			bb4.clear();
			byte[] un_3des = DesCbcUtil.decryptDesCbcNoPadding(mac2, macKey2, macInitVector);
			encrypting = DesCbcUtil.encryptDesCbcNoPadding(un_3des, macKey1, macInitVector);

		} catch (Exception e) {
		}
		return encrypting;
	}
}
