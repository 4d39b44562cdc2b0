/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, moving text as UTF-8 and
 * ciphertext as unchunked Base64. The string methods convert their input and call the byte
 * methods, which both go through cipherOperation. The password's UTF-8 bytes serve directly as the
 * key, and every call uses the same IV taken from IV_STRING.
 */
package com.chinaums.smartcity.commonlib.utils.encrypt;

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

/**
 * AES加解密类。
 *
 */
public class AESCipher {
    private static final String charset = "UTF-8";
    /**
     * Its 16 ASCII characters give the 16-byte IV that AES in CBC mode requires; a different
     * length makes cipher.init throw.
     */
    private static final String IV_STRING = "A-16-Byte-String";

    /**
     * A 5-byte text pads to one 16-byte block and encodes to 24 Base64 characters; a 16-byte text
     * gains a full padding block, giving 32 bytes and 44 characters.
     */
    public static String aesEncryptString(String content, String password)
            throws InvalidKeyException, NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException,
            UnsupportedEncodingException {
        byte[] encryptBytes = aesEncryptBytes(content.getBytes(charset),
                password.getBytes(charset));
        return encodeBase64String(encryptBytes);
    }

    /**
     * Decryption succeeds only with the same password bytes and IV; otherwise doFinal typically
     * fails on the padding with BadPaddingException.
     */
    public static String aesDecryptString(String content, String password)
            throws InvalidKeyException, NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException,
            UnsupportedEncodingException {
        byte[] decryptBytes = aesDecryptBytes(decodeBase64(content),
                password.getBytes(charset));
        return new String(decryptBytes, charset);
    }

    public static byte[] aesEncryptBytes(byte[] content, byte[] keyBytes)
            throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException,
            UnsupportedEncodingException {
        return cipherOperation(content, keyBytes, Cipher.ENCRYPT_MODE);
    }

    public static byte[] aesDecryptBytes(byte[] content, byte[] keyBytes)
            throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException,
            UnsupportedEncodingException {
        return cipherOperation(content, keyBytes, Cipher.DECRYPT_MODE);
    }

    private static byte[] cipherOperation(byte[] content, byte[] keyBytes,
                                          int mode) throws UnsupportedEncodingException,
            NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException {

        // The key bytes are used as given, so the password must encode to 16, 24 or 32 UTF-8
        // bytes; a 3-byte password such as "abc" makes init throw InvalidKeyException.
        SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
        byte[] initParam = IV_STRING.getBytes(charset);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(initParam);
        // A fresh Cipher on every call means the static methods share no mutable cipher state
        // between threads.
        Cipher cipher = Cipher.getInstance("AES" + "/CBC/PKCS5Padding");
        cipher.init(mode, key, ivParameterSpec);
        return cipher.doFinal(content);
    }

    public static String encodeBase64String(byte[] binaryData) {
        // Passing false turns off chunking, so the output contains no line breaks.
        return StringUtils.newStringUtf8(Base64.encodeBase64(binaryData, false));
    }

    public static byte[] decodeBase64(String base64String) {
        return decode(base64String);
    }

    public static byte[] decode(String base64String) {
        Base64 codec = new Base64();
        return codec.decode(StringUtils.getBytesUtf8(base64String));
    }

}
