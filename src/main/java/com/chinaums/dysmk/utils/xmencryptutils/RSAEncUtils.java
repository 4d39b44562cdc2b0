/*
 * Encrypts with an RSA public key given as raw modulus and exponent bytes, using SpongyCastle's
 * PKCS#1 v1.5 encoding. encrypt sends inputs of up to 100 bytes through one block. Longer inputs
 * are cut by ByteArrayUtils.split, and each piece is encrypted on its own. The ciphertexts are
 * then joined in order. The padding is random, so repeated calls give different output.
 */
package com.chinaums.dysmk.utils.xmencryptutils;

import java.math.BigInteger;

import org.spongycastle.crypto.AsymmetricBlockCipher;
import org.spongycastle.crypto.encodings.PKCS1Encoding;
import org.spongycastle.crypto.engines.RSAEngine;
import org.spongycastle.crypto.params.RSAKeyParameters;

public class RSAEncUtils {

    private static final byte[] encryptBlock(byte[] data, byte[] modulus,
                                             byte[] publicExponent) {
        byte[] destin = null;
        try {
            // Signum 1 reads the bytes as unsigned big-endian, so a leading 0x80 means 128 rather
            // than a negative number.
            BigInteger n = new BigInteger(1, modulus);
            BigInteger e = new BigInteger(1, publicExponent);
            RSAKeyParameters rsaKeyParameters = new RSAKeyParameters(
                    false, n, e);
            RSAEngine rsaEngine = new RSAEngine();
            AsymmetricBlockCipher blockCipher = new PKCS1Encoding(rsaEngine);
            // true selects encryption; the false in the key parameters marks a public key.
            blockCipher.init(true, rsaKeyParameters);
            // PKCS#1 v1.5 needs 11 bytes of padding, so a block must be at most the modulus size
            // minus 11 bytes. 100-byte blocks fit a 1024-bit modulus, since 128 - 11 = 117. Any
            // error is rethrown unchecked.
            destin = blockCipher.processBlock(data, 0, data.length);
        } catch (Exception ex) {
            throw new IllegalStateException("RSA block encryption failed", ex);
        }
        return destin;
    }

    private static final byte[] encryptAsBlocks(byte[] data, byte[] modulus,
                                                byte[] publicExponent) {
        byte[][] dataBlocks = ByteArrayUtils.split(data);
        byte[][] encryptedBlocks = new byte[dataBlocks.length][];
        for (int i = 0; i < dataBlocks.length; i++) {
            encryptedBlocks[i] = encryptBlock(dataBlocks[i], modulus,
                    publicExponent);
        }
        // Each block's ciphertext is the modulus length, so with a 1024-bit modulus three blocks
        // give 384 bytes.
        return ByteArrayUtils.concat(encryptedBlocks);
    }

    public static final byte[] encrypt(byte[] data, byte[] modulus,
                                       byte[] publicExponent) {
        // Null data throws here. Exactly 100 bytes takes the single-block path, while 101 bytes is
        // split.
        return data.length <= 100 ? encryptBlock(data, modulus, publicExponent)
                : encryptAsBlocks(data, modulus, publicExponent);
    }
}
