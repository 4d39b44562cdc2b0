/*
 * Decrypts RSA PKCS#1 ciphertext with a private key given as PKCS#8 bytes or as a PrivateKey. The
 * second form splits input longer than one key-sized block, decrypts each block and joins the
 * results in order.
 */
package com.chinaums.dysmk.utils.encrypt;

import java.nio.ByteBuffer;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

public class RSADecUtil {

	public static byte[] decryptWithKeyData(byte[] src, byte[] keys)
			throws Exception {
		byte[] dest = null;
		// 返回具有 PKCS #8 格式的编码内容;
		PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keys);
		// 产生私钥;
		KeyFactory rsa = KeyFactory.getInstance("RSA");
		PrivateKey privateKey = rsa.generatePrivate(pkcs8KeySpec);
		// 解密;
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, privateKey);
		dest = cipher.doFinal(src);
		return dest;
	}

	public static byte[] decryptWithKey(byte[] src, PrivateKey key)
			throws Exception {
		byte[] dest = null;
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, key);
		// The block size is the modulus length in bytes, rounded up; a 2048-bit key gives 256.
		int blockSize = (((RSAKey) key).getModulus().bitLength() + 7) / 8;
		// This is ceiling division: 600 bytes with 256-byte blocks gives 3 blocks.
		int blockCount = (src.length + blockSize - 1) / blockSize;
		if (blockCount <= 1) {
			dest = cipher.doFinal(src);
		} else {
			ByteBuffer bb = ByteBuffer.wrap(src);
    		byte[] dest2 = new byte[blockSize];
    		byte dest3[][] = new byte[blockCount][];
    		for (int i = 0; i < blockCount; i++) {
	    		if (bb.remaining() < dest2.length) {
	    			// Only the last block can be short, so a smaller buffer keeps get from
	    			// underflowing.
	    			dest2 = new byte[bb.remaining()];
	    		}
	    		bb.get(dest2);
	    		// doFinal resets the cipher, so the same instance decrypts the next block.
	    		dest3[i] = cipher.doFinal(dest2);
    		}
			bb.clear();
			dest = ByteArrayUtil.concat(dest3);
		}
		return dest;
	}

}
