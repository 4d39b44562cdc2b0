/*
 * Encrypts bytes with an RSA public key given as raw modulus and exponent bytes, using PKCS#1 v1.5
 * padding over the Spongy Castle RSA engine. encrypt sends short input through one block, and
 * longer input through ByteArrayUtils.split, encrypting each chunk separately and joining the
 * results in order.
 */
package com.galdara.inputpasswdlib.encryption.method;

import java.math.BigInteger;

import org.spongycastle.crypto.AsymmetricBlockCipher;
import org.spongycastle.crypto.encodings.PKCS1Encoding;
import org.spongycastle.crypto.engines.RSAEngine;
import org.spongycastle.crypto.params.RSAKeyParameters;

public class RSAEncUtils {

    // throws IllegalStateException when encryption fails
    private static final byte[] encryptBlock(byte[] src, byte[] mod, byte[] exp) {
        byte[] ret = null;
        try {
            // Signum 1 reads the bytes as unsigned, so a leading byte of 0x80 or more doesn't give
            // a negative modulus or exponent.
            BigInteger modInt = new BigInteger(1, mod);
            BigInteger expInt = new BigInteger(1, exp);

            RSAKeyParameters pk = new RSAKeyParameters(false, modInt, expInt);
            RSAEngine engine = new RSAEngine();
            AsymmetricBlockCipher pkcs1 = new PKCS1Encoding(engine);
            // true selects encryption; the key was built as public by the false flag above.
            pkcs1.init(true, pk);

            ret = pkcs1.processBlock(src, 0, src.length);

        } catch (Exception ex) {
            throw new IllegalStateException("RSA block encryption failed", ex);
        }
        return ret;
    }

    private static final byte[] encryptAsBlocks(byte[] src, byte[] mod, byte[] exp) {
        byte[][] ary = ByteArrayUtils.split(src);
        byte[][] retAry = new byte[ary.length][];
        for (int i = 0; i < ary.length; i++) {
            byte[] tmp = encryptBlock(ary[i], mod, exp);
            // A chunk that fails to encrypt throws, so no chunk is silently lost.
            retAry[i] = tmp;
        }
        return (ByteArrayUtils.concat(retAry));
    }

    public static final byte[] encrypt(byte[] src, byte[] mod, byte[] exp) {
        byte[] ret = null;
        // Exactly 100 bytes still takes the single-block path; 101 bytes goes through the split.
        if (src.length <= 100) {
            ret = encryptBlock(src, mod, exp);
        } else {
            ret = encryptAsBlocks(src, mod, exp);
        }
        return ret;

    }
}
