package com.chinaums.dysmk.utils.encrypt;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption (PKCS#1 padding) with a public key given as modulus and exponent bytes; null when
 * it fails.
 */
public class RSAEncUtil {

    public static byte[] encrypt(byte[] src, byte[] modules, byte[] exps) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new RSAPublicKeySpec(new BigInteger(1, modules), new BigInteger(1, exps)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return cipher.doFinal(src);
        } catch (Exception e) {
            return null;
        }
    }
}
