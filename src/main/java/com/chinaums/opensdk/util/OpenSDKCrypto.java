package com.chinaums.opensdk.util;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 开放平台报文加解密: 会话报文用由密钥种子与会话号导出的 AES 密钥, 握手报文用平台 RSA 公钥
 */
public final class OpenSDKCrypto {

    private static SecretKeySpec sessionKey(String seed, String sessionId) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        byte[] digest = md.digest((seed + sessionId).getBytes("UTF-8"));
        byte[] key = new byte[16];
        System.arraycopy(digest, 0, key, 0, 16);
        return new SecretKeySpec(key, "AES");
    }

    public static byte[] encrypt(String seed, String sessionId, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, sessionKey(seed, sessionId));
        return cipher.doFinal(data);
    }

    public static byte[] decrypt(String seed, String sessionId, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, sessionKey(seed, sessionId));
        return cipher.doFinal(data);
    }

    /**
     * 用十六进制模数/指数的 RSA 公钥加密, 按密钥长度分段
     */
    public static byte[] encryptKeyStr(String content, String modHex, String expHex, int keyBits) throws Exception {
        RSAPublicKeySpec spec = new RSAPublicKeySpec(new BigInteger(modHex, 16), new BigInteger(expHex, 16));
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(spec);
        // Raw RSA: the same text always gives the same cipher, so a back end that holds only the
        // cipher (a login password token the app stores and sends again) can compare it.
        Cipher cipher = Cipher.getInstance("RSA/ECB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] data = content.getBytes("UTF-8");
        int block = keyBits / 8 - 11;
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (int off = 0; off < data.length; off += block) {
            out.write(cipher.doFinal(data, off, Math.min(block, data.length - off)));
        }
        return out.toByteArray();
    }
}
