/*
 * Encrypts and decrypts with single DES in CBC mode without padding. When anything fails it prints
 * the error and returns null instead of throwing.
 */
package com.chinaums.smartcity.commonlib.utils.encrypt;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DesCbcUtil
{

    public static final byte[] encryptDesCbcNoPadding(byte[] data, byte[] key, byte[] iv)
    {
        byte[] out = null;
        try {
            // NoPadding means data must already be a multiple of 8 bytes; 12 bytes make doFinal
            // throw, and the method returns null. The IV must be 8 bytes, DES's block size.
            Cipher cipherDes = Cipher.getInstance("DES/CBC/NoPadding");
            IvParameterSpec ivs = new IvParameterSpec(iv);
            cipherDes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DES"), ivs);
            out = cipherDes.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return out;
    }

    public static final byte[] decryptDesCbcNoPadding(byte[] data, byte[] key, byte[] iv)
    {
        byte[] out = null;
        try {
            Cipher cipherDes = Cipher.getInstance("DES/CBC/NoPadding");
            IvParameterSpec ivs = new IvParameterSpec(iv);
            cipherDes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DES"), ivs);
            out = cipherDes.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return out;
    }

}
