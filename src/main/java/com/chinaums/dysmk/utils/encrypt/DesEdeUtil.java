/*
 * Builds a DESede key and a fresh Cipher on every call, so no state is shared between calls. Any
 * provider, key, size or padding failure is thrown to the caller.
 */
package com.chinaums.dysmk.utils.encrypt;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * Triple-DES (DESede) in ECB mode, without padding or with PKCS#5 padding. A 16-byte key is
 * extended to K1K2K1.
 */
public class DesEdeUtil {

    private static SecretKey key(byte[] key) throws Exception {
        byte[] k = key;
        // Copies the 16 bytes and then their first 8 again, giving 24 bytes as K1K2K1. Any other
        // length is passed on unchanged, and DESedeKeySpec uses its first 24 bytes or throws if
        // there are fewer.
        if (key.length == 16) {
            k = new byte[24];
            System.arraycopy(key, 0, k, 0, 16);
            System.arraycopy(key, 0, k, 16, 8);
        }
        return SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(k));
    }

    private static byte[] run(int mode, String transformation, byte[] src, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(mode, key(key));
        return cipher.doFinal(src);
    }

    public static byte[] desEdeEncrypt(byte[] src, byte[] key) throws Exception {
        // With NoPadding, src must be a multiple of 8 bytes; any other length makes doFinal throw.
        return run(Cipher.ENCRYPT_MODE, "DESede/ECB/NoPadding", src, key);
    }

    public static byte[] desEdeEcbDecrypt(byte[] src, byte[] key) throws Exception {
        return run(Cipher.DECRYPT_MODE, "DESede/ECB/NoPadding", src, key);
    }

    public static byte[] desEdeEcbPkcs5Decrypt(byte[] src, byte[] key) throws Exception {
        // Strips the PKCS#5 padding after decrypting; a wrong key or malformed padding throws.
        return run(Cipher.DECRYPT_MODE, "DESede/ECB/PKCS5Padding", src, key);
    }
}
