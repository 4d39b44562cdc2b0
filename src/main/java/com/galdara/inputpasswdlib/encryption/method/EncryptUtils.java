package com.galdara.inputpasswdlib.encryption.method;

import com.galdara.netconnect.utils.LogUtils;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;

public class EncryptUtils {

    /**
     * 简单字符串解码
     */
    public static byte[] decodeFromBase64(String str) {

        return Base64Encoder.decode(str);
    }

    /**
     * 使用bouncy castle 加密
     *
     * @param source 加密源数据
     * @param mod key模属性
     * @param exp key 指数属性
     * @return 加密后的数据
     */
    public static final byte[] encryptFromRSA_BC(byte[] source, byte[] mod, byte[] exp) {

        return RSAEncUtils.encrypt(source, mod, exp);
    }

    /**
     * 简单字符串编码
     */
    public static String encodeFromBase64(byte[] byteValues) {

        return Base64Encoder.encode(byteValues);
    }

    public static String encodeFromHex(String password, String hex) {
        try {
            // PKCS#1 padding is named, since Android's default for "RSA" is no padding.
            Cipher pktCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

            // A key that cannot be parsed comes back null, and init then throws, so this method
            // returns null.
            RSAPublicKey pub = generatePublicKeyFromX509(hex);
            pktCipher.init(Cipher.ENCRYPT_MODE, pub);
            // The password is encrypted as UTF-8 bytes in a single block, so it must fit the key's
            // block size.
            byte[] pwd = pktCipher.doFinal(password.getBytes("UTF-8"));
            return ByteUtils.byteArray2HexString(pwd);
        } catch (Exception e) {
            // Every failure is logged and turned into a null return; callers must check for null.
            LogUtils.e(Arrays.toString(e.getStackTrace()));
            return null;
        }
    }

    public static RSAPublicKey generatePublicKeyFromX509(String publicKeyString) {

        try {
            // the hex string holds an X.509-encoded RSA public key
            X509EncodedKeySpec pubX509 = new X509EncodedKeySpec(ByteUtils.hexString2ByteArray(publicKeyString));

            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return (RSAPublicKey) keyFactory.generatePublic(pubX509);
        } catch (Exception e) {
            LogUtils.e(Arrays.toString(e.getStackTrace()));
        }
        return null;
    }


}
