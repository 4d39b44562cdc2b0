/*
 * Single entry point that forwards each call to a specialised helper for MD5, triple DES, RSA,
 * signing, MAC, Base64, PIN blocks and key parsing. The helpers call back here in turn:
 * PrivateKeyUtil reaches triple DES, MD5 and MAC through these methods.
 */
package com.chinaums.dysmk.utils.encrypt;

import java.security.PrivateKey;
import java.security.PublicKey;

public class EncryptUtil {
	// MD5
	public static byte[] getMD5FromMD5(byte[] src) {
		// Returns the raw 16-byte MD5 digest, or null if the digest cannot be created.
		return MD5Util.md5(src);
	}

	public static String getMD5Str(String s) {
		// Both string variants return the same 32-character uppercase hex digest of the UTF-8
		// bytes.
		return MD5Util.md5Hex(s);
	}

	public static String getMD5StrFromMD5(String testStr){
		return MD5Util.md5Hex(testStr);
	}
	
	// DESede
	public static byte[] decryptPckFromDESede(byte[] src, byte[] key) throws Exception {
		return DesEdeUtil.desEdeEcbPkcs5Decrypt(src, key);
	}
	
	public static byte[] encryptFromDESede(byte[] src, byte[] key)throws Exception {
		return DesEdeUtil.desEdeEncrypt(src, key);
	}
	
	public static byte[] decryptFromDESede(byte[] src, byte[] key)throws Exception  {
		return DesEdeUtil.desEdeEcbDecrypt(src, key);
	}
	
	// RSA
	// 解码
	public static byte[] decryptByPrivateKeyFromRSA(byte[] src, PrivateKey key) throws Exception {
		// This overload decrypts in 128-byte RSA blocks; the byte[] overload below first builds a
		// PKCS#8 key and then decrypts in one call.
		return RSADecUtil.decryptWithKey(src, key);
	}

	public static byte[] decryptByPrivateKeyFromRSA(byte[] src, byte[] key) throws Exception {
		return RSADecUtil.decryptWithKeyData(src, key);
	}
	// 编码
	public static final byte[] encryptFromRSA_BC(byte[] src, byte[] modules,
			byte[] exps) {
		return RSAEncUtil.encrypt(src, modules, exps);
	}
	
	// Signer
	// 签名
	public static final byte[] signFromSigner(byte[] src, PrivateKey privateKey) {
		return Signer.sign(src, privateKey);
	}
	// 验签
	public static final boolean verifyFromSigner(byte[] src, PublicKey publicKey, byte[] signature) {
		return Signer.verify(src, publicKey, signature);
	}
	// 密钥对解析
	public static final PublicKey getPublicKeyFromSigner(byte[] modulus, byte[] exponent) {
		return Signer.parsePublicKey(modulus, exponent);
	}
	
	// MAC
	public static final byte[] getMACFromMac(byte[] pubMac, byte[] macKey,
			byte[] iv) {
		// The key must hold at least 16 bytes; a failure anywhere gives null rather than an
		// exception.
		return MACUtil.calcMac(pubMac, macKey, iv);
	}
	
	// Base64
	public static String encodeFromBase64(byte[] src) {
		return Base64Encoder.encode(src);
	}
	
	public static byte[] decodeFromBase64(String src) {
		return Base64Encoder.decode(src);
	}
	
	// Pin加密转换
	// 编码 (线程安全)
	public static synchronized byte[] pin2BlockFromPinTool(String pin){
		// Both PIN methods lock on this class and produce the same 8-byte block.
		return PinUtil.makePinBlock(pin);
	}

	public static synchronized byte[] pin2Block(String pin){
		return PinUtil.makePinBlock(pin);
	}
	
	// PrivateKeyUtil
	public static final PrivateKey getPrivateKeyFromPuzzleData(String prikeyData, byte[] puzzle, byte[] des3Key) {
		// Returns null when either the 3DES decrypt or the key parse fails.
		return PrivateKeyUtil.getPrivateKeyFromPuzzleData(prikeyData, puzzle, des3Key);
	}

	public static final byte[] calculateCertificateMAC(byte[] secretData,
			String serialNo, String availiableDate, String name) {
		// Keys a MAC over secretData with the MD5 of serialNo, availiableDate and name, joined in
		// that order.
		return PrivateKeyUtil.calcCertMac(secretData, serialNo, availiableDate, name);
	}

	public static PrivateKey parsePrivateKey(byte[] data) {
		return PrivateKeyUtil.parsePrivateKeyFromBytes(data);
	}

	public static CertificateInfo getSecretCertificateInfo(byte[] data, byte[] des3Key) {
		return PrivateKeyUtil.parseCertificateInfo(data, des3Key);
	}
}
