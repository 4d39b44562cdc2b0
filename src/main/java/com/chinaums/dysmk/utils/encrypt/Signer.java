/*
 * Wraps SHA1withRSA signing and verifying, plus building an RSA public key from raw modulus and
 * exponent bytes. Failures turn into null or false instead of exceptions.
 */
package com.chinaums.dysmk.utils.encrypt;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.RSAPublicKeySpec;

/**
 * SHA1withRSA signatures; null / false when they fail.
 */
public class Signer {

    public static byte[] sign(byte[] src, PrivateKey privateKey) {
        try {
            // A new Signature object is made for each call, so no state is shared between callers.
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(privateKey);
            signature.update(src);
            return signature.sign();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns false both for a mismatch and for any error, such as a null key, so callers cannot
     * tell the two apart.
     */
    public static boolean verify(byte[] src, PublicKey publicKey, byte[] sign) {
        try {
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initVerify(publicKey);
            signature.update(src);
            return signature.verify(sign);
        } catch (Exception e) {
            return false;
        }
    }

    public static PublicKey parsePublicKey(byte[] modulus, byte[] exponent) {
        try {
            // BigInteger(1, ...) reads the bytes as unsigned big-endian, so a leading 0x80 counts
            // as 128, not -128, and the modulus stays positive.
            return KeyFactory.getInstance("RSA").generatePublic(
                    new RSAPublicKeySpec(new BigInteger(1, modulus), new BigInteger(1, exponent)));
        } catch (Exception e) {
            return null;
        }
    }
}
