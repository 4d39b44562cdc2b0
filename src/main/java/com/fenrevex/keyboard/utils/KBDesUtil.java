/*
 * Supplies the digest and cipher helpers that KBCryptographicUtilsJA calls. MDEncode builds a hex
 * string from a MessageDigest in Java, while getInstance, encrypt, decrypt and des pass their
 * arguments and a fixed number to JniLib1553161028.cL and cast what it returns.
 */
package com.fenrevex.keyboard.utils;

import com.misarel.andJni.JniLib1553161028;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class KBDesUtil {
    private static KBDesUtil des = null;

    public static final String ENC_PARA = "DES/ECB/PKCS5Padding";
    public static final String SHA_1 = "SHA1";

    private static final char[] hexDigits = {  '0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    public String MDEncode(byte[] plainTextBytes, String type, boolean isUpperCase) {
        // An unknown algorithm name leaves this empty string as the result, since the exception is
        // only printed.
        String resultString = "".intern();
        try {
            MessageDigest md = MessageDigest.getInstance(type);
            md.update(plainTextBytes);
            byte[] b = md.digest();
            // 只取摘要的前16个字节，得到32位十六进制串
            int j = 16;
            // The digest must have at least 16 bytes or b[i] throws; SHA1 has 20 and MD5 exactly
            // 16.
            char str[] = new char[ j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = b[i];
                // Masking after the unsigned shift drops the sign extension of negative bytes:
                // byte -85 (0xab) gives 0xa, then 0xb, written "ab".
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            resultString = new String(str);
        } catch (NoSuchAlgorithmException nsae) {
            nsae.printStackTrace();
        }

        return resultString;
    }
    /**
     * 用密钥字节生成DES密钥
     *
     * @param password 密钥字节
     * @return 密钥
     */
    private SecretKey getKey(byte[] password) throws Exception {
        // 实例化DES密匙
        byte[] bkey = new byte[8];
        for(int i=0;(i<password.length)&&(i<bkey.length);i++) {
            bkey[i] = password[i];
        }
        // DESKeySpec uses the first 8 bytes of password and throws InvalidKeyException if it has
        // fewer.
        DESKeySpec desKey = new DESKeySpec(password);
        // 实例化密匙工厂
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        // 生成密匙
        return keyFactory.generateSecret(desKey);
    }

    private byte[] des(byte[] input, byte[] keybytes, byte[] IV,int Mode)throws Exception {
        return (byte[]) JniLib1553161028.cL(this, input, keybytes, IV, Mode, 87);
    }

    /**
     * Both overloads cast the returned object to KBDesUtil; KBCryptographicUtilsJA uses the
     * no-argument one.
     */
    public static KBDesUtil getInstance() throws Exception {
        return (KBDesUtil) JniLib1553161028.cL(88);
    }

    public static KBDesUtil getInstance(String a) throws Exception {
        return (KBDesUtil) JniLib1553161028.cL(a, 89);
    }

    /**
     * DES解密
     *
     * @param decryptString
     *            待解密的数据
     * @param decryptKey
     *            解密密钥
     * @param deskeyIv
     *            初始化向量
     */
    public byte[] decrypt(byte[] decryptString, byte[] decryptKey,byte[] deskeyIv) throws Exception {
        return (byte[]) JniLib1553161028.cL(this, decryptString, decryptKey, deskeyIv, 85);
    }

    /**
     * DES加密
     *
     * @param encryptString
     *            待加密的数据
     * @param encryptKey
     *            加密密钥
     * @param deskeyIv
     *            初始化向量
     */
    public byte[] encrypt(byte[] encryptString, byte[] encryptKey,byte[] deskeyIv) throws Exception {
        return (byte[]) JniLib1553161028.cL(this, encryptString, encryptKey, deskeyIv, 86);
    }

}
