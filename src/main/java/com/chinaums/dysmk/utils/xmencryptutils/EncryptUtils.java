/*
 * Wraps Base64 coding and two RSA public-key encryption paths: one builds the key from raw modulus
 * and exponent bytes and hands off to RSAEncUtils, the other parses a hex-encoded X.509 key and
 * uses the JCA PKCS#1 cipher with hex output. Errors in the JCA path are logged and turned into
 * null, not thrown.
 */
package com.chinaums.dysmk.utils.xmencryptutils;

import com.chinaums.dysmk.utils.LogUtils;
import com.chinaums.opensdk.util.Base64Encoder;
import com.chinaums.opensdk.util.ByteUtils;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;

public class EncryptUtils {
    public static byte[] decodeFromBase64(String data) {
        return Base64Encoder.decode(data);
    }


    /**
     * Errors here surface as IllegalStateException from RSAEncUtils, unlike encodeFromHex, which
     * returns null.
     */
    public static final byte[] encryptFromRSA_BC(
            byte[] data, byte[] n, byte[] e) {
        return RSAEncUtils.encrypt(data, n, e);
    }

    public static String encodeFromBase64(byte[] data) {
        return Base64Encoder.encode(data);
    }

    public static String encodeFromHex(String result, String publicKey) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            // If parsing fails this is null, init then throws, and the catch returns null.
            RSAPublicKey key = generatePublicKeyFromX509(publicKey);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // A single doFinal is used, so UTF-8 input longer than the key size minus 11 bytes
            // throws and yields null.
            byte[] cipherText = cipher.doFinal(result.getBytes("UTF-8"));
            return ByteUtils.byteArray2HexString(cipherText);
        } catch (Exception e) {
            LogUtils.e(Arrays.toString(e.getStackTrace()));
            return null;
        }
    }

    /**
     * Expects the hex of a DER-encoded public key; any parse error is logged and gives null.
     */
    public static RSAPublicKey generatePublicKeyFromX509(String hexString) {
        try {
            X509EncodedKeySpec x509Key =
                    new X509EncodedKeySpec(ByteUtils.hexString2ByteArray(hexString));
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return  (RSAPublicKey) keyFactory.generatePublic(x509Key);
        } catch (Exception e) {
            LogUtils.e(Arrays.toString(e.getStackTrace()));
            return null;
        }
    }
}
