/*
 * Encrypts and decrypts with Triple-DES in CBC mode with PKCS5 padding, using a key and IV
 * supplied by the caller. encrypt wraps algorithm, key and IV errors in IllegalStateException,
 * while decrypt passes them on as checked exceptions, including padding errors when the key, IV or
 * data do not match.
 */
package com.chinaums.pppay.crypto;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES/CBC encryption.
 */
public final class CipherUtil {

    public static byte[] encrypt(byte[] data, byte[] key, byte[] iv) throws UnsupportedEncodingException {
        try {
            Cipher c = Cipher.getInstance("DESede/CBC/PKCS5Padding");
            // The IV must be 8 bytes, the DES block size, or init throws. The output is padded to
            // the next multiple of 8, so 5 bytes become 8 and 8 bytes become 16.
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DESede"), new IvParameterSpec(iv));
            return c.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] decrypt(byte[] data, byte[] key, byte[] iv) throws Exception {
        Cipher c = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DESede"), new IvParameterSpec(iv));
        return c.doFinal(data);
    }
}
