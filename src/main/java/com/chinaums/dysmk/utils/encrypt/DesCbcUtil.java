/*
 * DES in CBC mode without padding, encrypting or decrypting with a key and IV given by the caller;
 * any failure prints the stack trace and returns null.
 */
package com.chinaums.dysmk.utils.encrypt;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES/CBC/NoPadding类型加解密
 */
public class DesCbcUtil {

	// 使用密钥和初始化向量加密
	// 明文
	// 密钥
	// 初始化向量
	public static final byte[] encryptDesCbcNoPadding(byte[] src, byte[] key,
			byte[] iv) {
		byte[] dest = null;
		try {
			// With NoPadding the input length must be a multiple of 8 bytes and the IV must be 8
			// bytes; otherwise init or doFinal throws and null is returned.
			Cipher cipher = Cipher.getInstance("DES/CBC/NoPadding");
			IvParameterSpec keyIv = new IvParameterSpec(iv);
			SecretKeySpec keyFactory = new SecretKeySpec(key, "DES");
			cipher.init(Cipher.ENCRYPT_MODE, keyFactory, keyIv);
			dest = cipher.doFinal(src);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dest;
	}

	// 使用密钥和初始化向量解密
	// 密文
	// 密钥
	// 初始化向量
	public static final byte[] decryptDesCbcNoPadding(byte[] src, byte[] key,
			byte[] iv) {
		byte[] dest = null;
		try {
			Cipher cipher = Cipher.getInstance("DES/CBC/NoPadding");
			IvParameterSpec keyIv = new IvParameterSpec(iv);
			SecretKeySpec keyFactory = new SecretKeySpec(key, "DES");
			cipher.init(Cipher.DECRYPT_MODE, keyFactory, keyIv);
			dest = cipher.doFinal(src);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dest;
	}

}
