/*
 * Encrypts payment passwords and other strings with an RSA public key using PKCS#1 padding through
 * the JCE. Each public method builds a key spec from an EncryptConstantDefine constant, either a
 * raw modulus with a fixed hex exponent or X.509 bytes. It turns that spec into an RSAPublicKey,
 * encrypts, then returns Base64 or hex text. The two-argument password path first builds an 8-byte
 * PIN block by XORing a length-prefixed, F-padded PIN with zero-padded account digits. The
 * string-returning methods catch all exceptions and return an empty string.
 */
package com.chinaums.dysmk.utils.xmencryptutils;

import android.support.annotation.NonNull;

import com.chinaums.dysmk.cons.EncryptConstantDefine;
import com.chinaums.dysmk.utils.LogUtils;
import com.chinaums.opensdk.util.ByteUtils;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.commons.lang3.StringUtils;
import org.spongycastle.util.encoders.Hex;

public class XmEncryptUtils {

     /**
      * Uses the raw-modulus key and the platform default charset for the password bytes. It
      * returns Base64, unlike the hex output of the other methods.
      */
     public static   String getEncryptPassword(String password) {
        try {
            return EncryptUtils.encodeFromBase64(encryptByRSAPublicKeyWithPKCS1Padding(
                    password.getBytes()
                    , getRSAPublicKeyFromKeySpec(
                            getKeySpecFromRSAPublicKeyOfRawType(
                                    EncryptConstantDefine.PARA_M_PSW.value()
                            )
                    )
            ));
        }catch (Exception e){
            LogUtils.d("支付密码加密失败");
            return "";
        }
    }
    /**
     * @param password
     * @param pan
     * @return
     */
    public static String getAccoutSysEncryptData(@NonNull  String password,@NonNull String pan){
        return  getEncryptPassword(password,  pan);// RaS 非对称加密
    }

    /**
     * 新版支付密码加密
     * @param password
     * @param pan
     * @return
     */
    public static String getEncryptPassword(String password,String pan) {
        try {
            String encryptData;
            // Keeps the 12 characters before the last one; for a 16-digit number that is indexes 3
            // to 14. A number shorter than 13 characters throws here and yields the empty string.
            pan = pan.substring(pan.length()-13, pan.length() - 1);
            LogUtils.d("支付密码加密的主账号是：");
            // The 8-byte PIN block fits in one PKCS#1 block, and the result is returned as hex.
            encryptData = ByteUtils.byteArray2HexString(encryptByRSAPublicKeyWithPKCS1Padding(
                    format(password,pan)
                   , getRSAPublicKeyFromKeySpec(//生成RSA公钥
                    		getKeySpecFromRSAPublicKeyOfX509Type(
                            EncryptConstantDefine.PARA_N_CER.value()
                    )
            )
            ));
            return encryptData;
        }catch (Exception e){
            LogUtils.d("支付密码加密失败");
            LogUtils.d(e.getMessage());
            return  "";
        }
    }

    /**
     * 新版支付密码加密
     * @param str
     * @return
     */
    public static String getEncryptHexString(String str) {
        // Uses the same key as the two-argument password path but encrypts the UTF-8 bytes of any
        // string. The input must fit in one RSA block.
        try {
            return ByteUtils.byteArray2HexString(encryptByRSAPublicKeyWithPKCS1Padding(
                    str.getBytes("UTF-8")
                    , getRSAPublicKeyFromKeySpec(//生成RSA公钥
                            getKeySpecFromRSAPublicKeyOfX509Type(
                            		EncryptConstantDefine.PARA_N_CER.value()
                    )
            )
            ));
        }catch (Exception e){
            LogUtils.d("支付密码加密失败");
            LogUtils.e(Arrays.toString(e.getStackTrace()));
            return  "";
        }
    }

    /**
     * 新版支付密码加密
     * @param str
     * @return
     */
    public static String getEncryptHexStringWithSecond(String str) {
        // Identical to getEncryptHexString except that the key comes from PARA_N_SECOND_CER.
        try {
            return ByteUtils.byteArray2HexString(encryptByRSAPublicKeyWithPKCS1Padding(
                    str.getBytes("UTF-8")
                    , getRSAPublicKeyFromKeySpec(//生成RSA公钥
                            getKeySpecFromRSAPublicKeyOfX509Type(
                            		EncryptConstantDefine.PARA_N_SECOND_CER.value()
                            )
                    )
            ));
        }catch (Exception e){
            LogUtils.d("支付密码加密失败");
            LogUtils.e(Arrays.toString(e.getStackTrace()));
            return  "";
        }
    }
    /**
     * 格式化支付密码
     * @param clearPin 原始支付密码 不被信任
     */
    public static byte[] format(String clearPin) {
        // StringUtils.length counts null as zero, so a null PIN fails this check.
        int length = StringUtils.length(clearPin);
        if (length < 3 || length > 12) {
            throw new IllegalArgumentException("PIN length should be in [3,12]");
        }
        // A two-digit length, the PIN, then F padding always make 16 hex characters, or 8 bytes.
        // For example, PIN 123456 gives 06123456FFFFFFFF.
        String str = StringUtils.leftPad(String.valueOf(length), 2, '0')
                + clearPin + StringUtils.repeat("F", 14-length);

        return Hex.decode(str);
    }

    /**
     *
     * @param clearPin 原始支付密码
     * @param pan 银行卡号
     * @return
     */
    public static byte[] format(String clearPin, String pan) {
        // A null or empty PAN fails here. The two-argument getEncryptPassword always passes
        // exactly 12 characters.
        int length = StringUtils.length(pan);
        if (length < 1 || length > 12) {
            throw new IllegalArgumentException("PAN length should be in [1,12]");
        }

        byte[] formattedPlainPinBytes = format(clearPin);
        // The PAN is left-padded with zeros to 16 hex characters, so 123456789012 becomes
        // 0000123456789012. That gives 8 bytes that line up with the PIN block.
        byte[] formattedPanBytes = Hex.decode(StringUtils.repeat("0", 16-length) + pan);
        //主账号左补零后与格式化的密码块逐字节异或
        for (int i = 0; i < formattedPlainPinBytes.length; i++) {
            // With the examples above, the block becomes 06 12 26 62 A9 87 6F ED. The first two
            // bytes are unchanged because the padded PAN starts with two zero bytes.
            formattedPlainPinBytes[i] ^= formattedPanBytes[i];
        }

        return formattedPlainPinBytes;
    }

    /**
     * 传入公钥m 0401的m
     * 公钥指数e 可先使用 默认的 10001
     * @param modulus
     * @param exponent
     * @return
     */
    public static RSAPublicKeySpec getKeySpecFromRSAPublicKeyOfRawType(byte[] modulus, String exponent) {
        // Going through a hex string keeps the modulus positive even when its first byte has the
        // high bit set. The exponent string is also parsed as hex.
        BigInteger mBig = new BigInteger(ByteUtils.byteArray2HexString(modulus), 16);
        BigInteger exponentBig = new BigInteger(exponent, 16);

        return new RSAPublicKeySpec(mBig, exponentBig);
    }
    private static final String DEFAULT_PUBLIC_EXPONENT = "10001";

    /**
     * 传入公钥m 0401的m
     * 默认的 10001
     * @param modulus
     * @return
     */
    public static RSAPublicKeySpec getKeySpecFromRSAPublicKeyOfRawType(byte[] modulus) {
       return getKeySpecFromRSAPublicKeyOfRawType(modulus,DEFAULT_PUBLIC_EXPONENT);
    }
    public static RSAPublicKey getRSAPublicKeyFromKeySpec(KeySpec keySpec)
            throws NoSuchAlgorithmException, InvalidKeySpecException {
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        // Throws for a spec that is not a valid RSA public key, and the callers in this class
        // catch it.
        return (RSAPublicKey) keyFactory.generatePublic(keySpec);
    }

    /**
     * 通过公钥证书的byte 数组转换成公钥规格
     * @param cerByte
     * @return
     */
    public static X509EncodedKeySpec getKeySpecFromRSAPublicKeyOfX509Type(byte[] cerByte) {
    	return new X509EncodedKeySpec(cerByte);
    }

    /**
     * 使用RSA公钥以PKCS1填充加密数据
     * @param data
     * @param rsaPublicKey
     * @return
     */
    public static byte[] encryptByRSAPublicKeyWithPKCS1Padding(byte[] data, RSAPublicKey rsaPublicKey)
            throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {

        // ECB here means a single RSA block. doFinal rejects input longer than the key size in
        // bytes minus 11; for example, the limit is 245 bytes with a 2048-bit key.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey);
        return cipher.doFinal(data);
    }
}
