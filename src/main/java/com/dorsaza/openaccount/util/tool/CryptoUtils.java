/*
 * Turns a Base64 payload from the sign service back into UTF-8 text, using a key derived from the
 * given string each time it is called.
 */
package com.dorsaza.openaccount.util.tool;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** The sign service's payload cipher: AES (ECB, PKCS5) with the first 16 bytes of SHA-256(key), Base64 text. */
public class CryptoUtils {
    public static String decrypt(String data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secret(key));
        // A wrong key or damaged data makes doFinal throw, and the exception goes to the caller
        // unchanged.
        return new String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)), "UTF-8");
    }

    private static SecretKeySpec secret(String key) throws Exception {
        // The same key string always gives the same 128-bit AES key; the other 16 bytes of the
        // hash are dropped.
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
        byte[] k = new byte[16];
        System.arraycopy(hash, 0, k, 0, 16);
        return new SecretKeySpec(k, "AES");
    }
}
