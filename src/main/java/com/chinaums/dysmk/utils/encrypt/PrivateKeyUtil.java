/*
 * Recovers RSA key material and a certificate from 3DES-protected data, and derives the MAC used
 * to check that data. parseCertificateInfo strips interleaved MAC bytes and decrypts the
 * certificate. calcCertMac recomputes a MAC from certificate fields, and parsePrivateKeyFromBytes
 * turns a fixed byte layout into a PrivateKey.
 */
package com.chinaums.dysmk.utils.encrypt;

import com.chinaums.ucfa.util.ByteUtils;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.RSAPrivateKeySpec;

/**
 * 密钥处理工具
 *
 */
public class PrivateKeyUtil {

	/**
	 * 加密数据解码
 	 *
	 * @param prikeyData  未使用
	 * @param puzzle  加密后的密钥数据
	 * @param des3Key  解码所需密钥
	 * @return 解码后的密钥
	 */
	public static final PrivateKey getPrivateKeyFromPuzzleData(String prikeyData, byte[] puzzle, byte[] des3Key) {
		byte[] entPrivateKey = null;
		try {
			// Any 3DES failure returns null before parsing; parsing itself also returns null on
			// bad input.
			entPrivateKey = EncryptUtil.decryptFromDESede(puzzle, des3Key);
        } catch (Exception e) {
            return null;
		}
		return parsePrivateKeyFromBytes(entPrivateKey);
	}
	
	/**
	 * 计算出用来检查证书密钥数据正确性的MAC密钥值。
	 * @param secretData  密钥数据
	 *
	 * @return 校验的mac值
	 *
	 */
	public static final byte[] calcCertMac(byte[] secretData,
			String serialNo, String availiableDate, String name) {
		// This is plain string concatenation, so a null field is joined as "null".
		String mab_data = serialNo + availiableDate + name;
		
		byte[] md5_mac = null;
		try {
			md5_mac = mab_data.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		// The 16-byte digest becomes the MAC key: its first half is the main DES key and its
		// second half is used for the last block, with an 8-byte zero IV.
		md5_mac = EncryptUtil.getMD5FromMD5(md5_mac);

		// 用MD5结果作为密钥数据DES MAC加密的密钥，8个空字节作为加密时的初始化向量
		// 密钥
		String pwd = ByteUtils.byteArray2HexString(md5_mac);
		String strSource = ByteUtils.byteArray2HexString(secretData);

		// 加密
		byte[] so_8 = new byte[8];
		byte[] mac = EncryptUtil.getMACFromMac(secretData, md5_mac, so_8);
		pwd = ByteUtils.byteArray2HexString(mac);

		return mac;
	}
	
	 /**
	  * 从密钥数据中取出MAC、密钥数据和证书。
	  * @param prikeyCert  密钥数据
	  * @param des3Key  des密钥
	  * @return  CertificateInfo
	  */
	public static CertificateInfo parseCertificateInfo(byte[] prikeyCert, byte[] des3Key){

		CertificateInfo certificateInfo = new CertificateInfo();
		

		byte[] secret_secertData = new byte[8];
        byte[] dest2 = new byte[50];
    	
    	// The input interleaves eight rounds of 50 data bytes plus one MAC byte, followed by a
    	// tail; for example, 1000 bytes give an 8-byte MAC and 400 + 592 = 992 data bytes.
    	ByteBuffer bb2 = ByteBuffer.allocate(prikeyCert.length - secret_secertData.length);
    	ByteBuffer bb1 = ByteBuffer.wrap(prikeyCert);
        for (int i = 0; i < secret_secertData.length; i++) {
        	bb1.get(dest2);
        	bb2.put(dest2);
        	secret_secertData[i] = bb1.get();
        }
        // This de-interleaving runs outside the try, so input shorter than 408 bytes throws out of
        // the method.
        byte[] dataDes1 = new byte[prikeyCert.length - 51 * secret_secertData.length];
    	bb1.get(dataDes1);
    	bb2.put(dataDes1);
    	bb2.flip();
    	byte[] hex = bb2.array();
    	
    	certificateInfo.mac = secret_secertData;
    	 
    	bb2.clear();
    	bb1.clear();

		// privateKey keeps the de-interleaved ciphertext. certificate is the 384 bytes at offset 4
		// of its 3DES decryption, and it stays null if that decryption fails.
		certificateInfo.privateKey = hex;
		try {
			byte[] certificate = EncryptUtil.decryptFromDESede(hex, des3Key);
			byte[] dataDes3 = new byte[384];
			System.arraycopy(certificate, 4, dataDes3, 0, 384);
			certificateInfo.certificate = dataDes3;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return certificateInfo;
	}

	/**
	 *	解析二进制密钥数据成为PrivateKey对象
	 * @param source [0~127]模数 [256~383]指数
	 * @return private key
	 */
	public static PrivateKey parsePrivateKeyFromBytes(byte[] source){
		try {
        	// 模数
        	byte[] modulus = new byte[128];
			// 指数
			byte[] exponent = new byte[128];

			System.arraycopy(source, 0, modulus, 0, 128);
            // Bytes 128 to 255 are skipped, both parts are read as unsigned, and a source under
            // 384 bytes yields null.
            System.arraycopy(source, 256, exponent, 0, 128);

            RSAPrivateKeySpec rsaPrivateKeySpec = new RSAPrivateKeySpec(new BigInteger(1, modulus), new BigInteger(1, exponent));
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			return keyFactory.generatePrivate(rsaPrivateKeySpec);
		} catch (Exception e) {
			return null;
		}
	}
}
