/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding. The 128-bit key is not
 * the given string itself but is derived from it by getGenerateKey. encrypt and decrypt each
 * derive the key again on every call, so they agree only when the derivation yields the same bytes
 * for the same string.
 */
package com.chinaums.smartcity.commonlib.utils.encrypt;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.StringUtils;

/**
 * AES(Advanced Encryption Standard) 加密解密<br>
 *
 */
public class AESUtils {

    public static final String TAG = "AESUtils.java";

    /**
     * 密钥算法
     */
    private static final String KEY_ALGORITHM = "AES";
    /**
     * 加解密算法/工作模式/填充方式
     */
    private static final String CIPHER_ALGORITHM = "AES/ECB/PKCS5Padding";

    /**
     * 生成密钥
     *
     * @param keyStr 密钥字符串
     * @return 密钥的Base64字符串
     * @throws Exception
     */
    private static String getGenerateKey(String keyStr) throws Exception {
        KeyGenerator kg = KeyGenerator.getInstance(KEY_ALGORITHM);
        // Both directions rely on this SHA1PRNG, seeded before any output, repeating its sequence
        // for the same keyStr so that KeyGenerator returns the same key. getInstance throws
        // NoSuchProviderException when no provider named Crypto is installed.
        SecureRandom random = SecureRandom.getInstance("SHA1PRNG", "Crypto");
        random.setSeed(keyStr.getBytes("UTF-8"));
        kg.init(128, random);
        SecretKey generateKey = kg.generateKey();
        byte[] KeyBytes = generateKey.getEncoded();
        return encodeBase64String(KeyBytes);
    }

    /**
     * 加密
     *
     * @param data 明文
     * @throws Exception
     */
    public static String encrypt(String data, String key) throws Exception {
        key = getGenerateKey(key);
        byte[] dataBytes = data.getBytes("UTF-8");
        // The derived key arrives as Base64 text, so it is decoded back to its 16 raw bytes before
        // use.
        byte[] keyBytes = Base64.decodeBase64(key.getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, KEY_ALGORITHM));
        // With 16-byte blocks, 20 bytes of UTF-8 text become 32 bytes of ciphertext and 44 Base64
        // characters.
        byte[] resultBytes = cipher.doFinal(dataBytes);
        return encodeBase64String(resultBytes);
    }

    /**
     * 解密
     *
     * @param hexData 密文
     * @throws Exception
     */
    public static String decrypt(String hexData, String key) throws Exception {
        key = getGenerateKey(key);
        // The ciphertext is read as Base64, matching the output of encrypt.
        byte[] dataBytes = Base64.decodeBase64(hexData.getBytes("UTF-8"));
        byte[] keyBytes = Base64.decodeBase64(key.getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, KEY_ALGORITHM));
        byte[] resultBytes = cipher.doFinal(dataBytes);
        return new String(resultBytes, "UTF-8");
    }

    public static String encodeBase64String(byte[] binaryData) {
        return StringUtils.newStringUtf8(Base64.encodeBase64(binaryData, false));
    }
}
