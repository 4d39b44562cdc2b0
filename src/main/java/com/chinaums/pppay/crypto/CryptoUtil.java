/*
 * Encrypts and decrypts with Triple-DES in ECB mode without padding, after widening the key to 24
 * bytes. Data must be a whole number of 8-byte blocks, or doFinal throws
 * IllegalBlockSizeException.
 */
package com.chinaums.pppay.crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES/ECB decryption of the frames a reader sends (no padding: the frames are whole blocks).
 */
public final class CryptoUtil {

    public static byte[] decrypt(byte[] data, byte[] key) throws Exception {
        byte[] k = new byte[24];
        System.arraycopy(key, 0, k, 0, Math.min(key.length, 24));
        // A 16-byte key becomes K1, K2, K1 by copying its first 8 bytes to the end. A key longer
        // than 24 bytes is cut to its first 24.
        if (key.length == 16) {
            System.arraycopy(key, 0, k, 16, 8);
        }
        Cipher c = Cipher.getInstance("DESede/ECB/NoPadding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k, "DESede"));
        return c.doFinal(data);
    }

    public static byte[] encrypt(byte[] data, byte[] key) throws Exception {
        byte[] k = new byte[24];
        System.arraycopy(key, 0, k, 0, Math.min(key.length, 24));
        if (key.length == 16) {
            System.arraycopy(key, 0, k, 16, 8);
        }
        Cipher c = Cipher.getInstance("DESede/ECB/NoPadding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "DESede"));
        return c.doFinal(data);
    }
}
