/*
 * Encrypts and decrypts text with AES in CBC mode with PKCS5 padding, and turns the ciphertext
 * into Base64 text and back. The string methods encode the text and the key as UTF-8 and pass the
 * bytes to the byte methods. Both byte methods go through cipherOperation, and only the cipher
 * mode differs between them. Every call uses the same fixed IV, so text can only be decrypted with
 * the same key, IV and mode.
 */
package com.chinaums.dysmk.utils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.StringUtils;

public class AESCipher  {
    /**
     * This is the IV for every operation. Its UTF-8 form is 16 bytes, which is the AES block size
     * that CBC requires, so changing it would stop existing ciphertext from decrypting.
     */
    private static final String IV_STRING = "A-16-Byte-String";
    private static final  String charset = "UTF-8";



    /**
     * 加密
     *
     * @param plain_text   需要加密的字符串
     * @param aes_key      密钥
     * @return 字符串加密后的字符串
     * @throws NoSuchAlgorithmException
     * @throws NoSuchPaddingException
     * @throws InvalidKeyException
     * @throws UnsupportedEncodingException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws InvalidAlgorithmParameterException
     */
    static public String aesEncryptString(String plain_text, String aes_key) throws InvalidKeyException,
            NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException,
            BadPaddingException, UnsupportedEncodingException {
        // The key string's UTF-8 bytes are used directly as the AES key. They must come to 16, 24
        // or 32 bytes, or cipher init throws InvalidKeyException; a 16-character ASCII key gives
        // AES-128.
        byte[] encryptedBytes = AESCipher.aesEncryptBytes(plain_text.getBytes(charset),
                aes_key.getBytes(charset));
        // PKCS5 padding always adds 1 to 16 bytes. A 5-byte text becomes 16 cipher bytes and 24
        // Base64 characters, and a 16-byte text becomes 32 bytes and 44 characters.
        return AESCipher.encodeBase64String(encryptedBytes);
    }

    /**
     * 解密
     *
     * @param encrypted_text  需要解密的字符串
     * @param aes_key         密钥
     * @return 解密后的字符串
     * @throws NoSuchAlgorithmException
     * @throws NoSuchPaddingException
     * @throws InvalidKeyException
     * @throws UnsupportedEncodingException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws InvalidAlgorithmParameterException
     */
    static public String aesDecryptString(String encrypted_text, String aes_key) throws InvalidKeyException,
            NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException,
            BadPaddingException, UnsupportedEncodingException {
        // The Base64 text is decoded before decryption. A cipher length that is not a multiple of
        // 16 gives IllegalBlockSizeException, and a wrong key or altered text usually gives
        // BadPaddingException when the padding is checked.
        byte[] decryptedBytes = AESCipher.aesDecryptBytes(AESCipher.decodeBase64(encrypted_text),
                aes_key.getBytes(charset));
        // Decodes as UTF-8, matching the encoding used in aesEncryptString.
        return new String(decryptedBytes, charset);
    }

    /**
     * AES加密字节字符数组
     *
     * @param plainBytes
     *            需要加密的字节数组
     * @param aesKey
     *            秘钥
     * @return 字节集
     * @throws NoSuchAlgorithmException
     * @throws NoSuchPaddingException
     * @throws InvalidKeyException
     * @throws InvalidAlgorithmParameterException
     * @throws IllegalBlockSizeException
     * @throws BadPaddingException
     * @throws UnsupportedEncodingException
     */
    static public byte[] aesEncryptBytes(byte[] plainBytes, byte[] aesKey) throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException,
            UnsupportedEncodingException {
        return AESCipher.cipherOperation(plainBytes, aesKey, Cipher.ENCRYPT_MODE);
    }

    /**
     * AES解密字节字符数组
     *
     * @param encryptedBytes
     *            需要解密的字节数组
     * @param aesKey
     *            密钥
     * @return 字节集
     * @throws NoSuchAlgorithmException
     * @throws NoSuchPaddingException
     * @throws InvalidKeyException
     * @throws InvalidAlgorithmParameterException
     * @throws IllegalBlockSizeException
     * @throws BadPaddingException
     * @throws UnsupportedEncodingException
     */
    static public byte[] aesDecryptBytes(byte[] encryptedBytes, byte[] aesKey) throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException,
            UnsupportedEncodingException {
        return AESCipher.cipherOperation(encryptedBytes, aesKey, Cipher.DECRYPT_MODE);
    }

    static private byte[] cipherOperation(byte[] bytes, byte[] key, int opmode) throws UnsupportedEncodingException,
            NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException {
        SecretKeySpec secretKey = new SecretKeySpec(key, "AES");
        byte[] iv = IV_STRING.getBytes(charset);

        IvParameterSpec ivSpec = new IvParameterSpec(iv);
        // A new Cipher is created on each call, so calls share no Cipher object. init with the
        // mode, key and fixed IV must come before doFinal, which pads on encrypt and strips the
        // padding on decrypt.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(opmode, secretKey, ivSpec);
        return cipher.doFinal(bytes);
    }

    public static String encodeBase64String(byte[] binaryData) {
        // Passing false turns off chunking, so the output stays on one line with no line breaks.
        return StringUtils.newStringUtf8(Base64.encodeBase64(binaryData, false));
    }

    public static byte[] decodeBase64(String base64String) {
        return decode(base64String);
    }

    public static byte[] decode(String pArray) {
        Base64 base64 = new Base64();
        return base64.decode(StringUtils.getBytesUtf8(pArray));
    }
}
