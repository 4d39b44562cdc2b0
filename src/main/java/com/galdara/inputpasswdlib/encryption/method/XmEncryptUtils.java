/*
 * Encrypts payment secrets with an RSA public key and returns the ciphertext as hex text. Each
 * encrypting entry point wraps encoded key bytes in an X.509 key spec, turns it into an
 * RSAPublicKey through KeyFactory, encrypts with RSA/ECB/PKCS1Padding and hex-encodes the result.
 * The password path first builds an 8-byte PIN block and XORs it with 12 digits taken from the
 * account number, using the two format overloads. Every method that returns a String catches any
 * exception, logs it and returns an empty string instead of throwing.
 */
package com.galdara.inputpasswdlib.encryption.method;

import android.support.annotation.NonNull;

import com.galdara.inputpasswdlib.encryption.EncryptConstantDefine;
import com.galdara.netconnect.utils.LogUtils;

import java.io.IOException;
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
     * Parsed with radix 16 by the raw-type key spec overload, so it is 65537.
     */
    private static final String DEFAULT_PUBLIC_EXPONENT = "10001";

    public static String getAccoutSysEncryptData(@NonNull String encryPay, @NonNull String account) {
        return getEncryptPassword(encryPay,account);
    }

    public static String getEncryptPassword(String password,String accountNo) {
        try {
            // Takes the 12 characters that end just before the last one. For example, a
            // 19-character account yields indices 6 to 17. An account shorter than 13 characters
            // throws StringIndexOutOfBoundsException, which is caught below, so the method returns
            // "".
            String pan = accountNo.substring(accountNo.length() - 13, accountNo.length() - 1);
            LogUtils.d("支付密码加密的主账号是：" + pan);

            // Uses the PARA_N_CER_DY key. The hex-string variant below uses PARA_N_CER instead.
            X509EncodedKeySpec rsaPublicKeySpec = getKeySpecFromRSAPublicKeyOfX509Type(EncryptConstantDefine.PARA_N_CER_DY.value());
            RSAPublicKey rsaPublicKey = getRSAPublicKeyFromKeySpec(rsaPublicKeySpec);
            byte[] data = format(password, pan);
            byte[] sendData = encryptByRSAPublicKeyWithPKCS1Padding(data, rsaPublicKey);
            return ByteUtils.byteArray2HexString(sendData);
        }catch (Exception e){
            LogUtils.d("支付密码加密失败");
            LogUtils.d(e.getMessage());
        }
        // An empty string is the only failure signal, so callers must check for it.
        return  "";
    }

    public static String getEncryptPasswordHexString(String hexString){
        try {
            X509EncodedKeySpec rsaPublicKeySpec = getKeySpecFromRSAPublicKeyOfX509Type(EncryptConstantDefine.PARA_N_CER.value());
            RSAPublicKey rsaPublicKey = getRSAPublicKeyFromKeySpec(rsaPublicKeySpec);
            // The input is treated as an already prepared block and is not passed through format.
            byte[] data = Hex.decode(hexString);
            byte[] sendData = encryptByRSAPublicKeyWithPKCS1Padding(data, rsaPublicKey);
            return ByteUtils.byteArray2HexString(sendData);
        }catch (Exception e){
            LogUtils.d("支付密码加密失败");
            LogUtils.d(e.getMessage());
        }
        return  "";
    }



    public static String getEncryptHexString(String data,byte arr[]) {
        try {
            X509EncodedKeySpec rsaPublicKeySpec = getKeySpecFromRSAPublicKeyOfX509Type(arr);
            RSAPublicKey rsaPublicKey = getRSAPublicKeyFromKeySpec(rsaPublicKeySpec);
            // arr must be a DER-encoded X.509 public key. Otherwise generatePublic throws
            // InvalidKeySpecException, which is caught.
            byte[] sendData = encryptByRSAPublicKeyWithPKCS1Padding(data.getBytes("UTF-8"), rsaPublicKey);
            return ByteUtils.byteArray2HexString(sendData);
        }catch (Exception e){
            LogUtils.d("支付密码加密失败");
            LogUtils.e(Arrays.toString(e.getStackTrace()));
        }
        return "";
    }

    /**
     * 使用第二证书公钥加密
     */
    public static String getEncryptHexStringWithSecond(String data){

        try {
            X509EncodedKeySpec rsaPublicKeySpec = getKeySpecFromRSAPublicKeyOfX509Type(EncryptConstantDefine.PARA_N_SECOND_CER.value());
            RSAPublicKey rsaPublicKey = getRSAPublicKeyFromKeySpec(rsaPublicKeySpec);
            byte[] sendData = encryptByRSAPublicKeyWithPKCS1Padding(data.getBytes("UTF-8"), rsaPublicKey);
            return ByteUtils.byteArray2HexString(sendData);
        }catch (Exception e){
            LogUtils.d("支付密码加密失败");
            LogUtils.e(Arrays.toString(e.getStackTrace()));
        }
        return "";
    }



    public static byte[] format(String pin) {
        int max_length = 12;
        int length = StringUtils.length(pin);
        if (length < 3 || length > max_length) {
            throw new IllegalArgumentException("PIN length should be in [3,12]");
        }

        // Always yields 16 hex digits, which decode to 8 bytes. For pin "123456": "06" + "123456"
        // + eight "F" gives "06123456FFFFFFFF".
        return Hex.decode(StringUtils.leftPad(String.valueOf(length), 2, '0')
                + pin
                + StringUtils.repeat("F", max_length + 2 - length));
    }

    public static byte[] format(String pin, String pan) throws Exception {
        int max_length = 12;
        int length = StringUtils.length(pan);
        if (length < 1 || length > max_length) {
            throw new IllegalArgumentException("PAN length should be in [1,12]");
        }
        byte[] pinBlock = format(pin);

        // Left-pads the PAN with zeros to 16 hex digits (8 bytes). A 12-digit PAN gets four
        // leading zeros, for example "0000" + "123456789012".
        byte[] panBlock = Hex.decode(StringUtils.repeat("0", max_length + 4 - length) + pan);

        // Both blocks are 8 bytes, so every index is valid in both.
        for (int i = 0; i < pinBlock.length; i++) {
            pinBlock[i] ^= panBlock[i];
        }

        return pinBlock;
    }

    public static RSAPublicKeySpec getKeySpecFromRSAPublicKeyOfRawType(
            byte[] n, String e)
    {
        // The bytes are re-read as an unsigned hex number, so the modulus is never negative, even
        // when the top bit of n is set.
        BigInteger modulus = new BigInteger(ByteUtils.byteArray2HexString(n), 16);
        BigInteger publicExponent = new BigInteger(e, 16);
        return new RSAPublicKeySpec(modulus, publicExponent);
    }

    /**
     * Declares IOException, but nothing in this overload throws it.
     */
    public static RSAPublicKeySpec getKeySpecFromRSAPublicKeyOfRawType(
            byte[] n) throws IOException
    {
        return getKeySpecFromRSAPublicKeyOfRawType(n, DEFAULT_PUBLIC_EXPONENT);
    }

    public static RSAPublicKey getRSAPublicKeyFromKeySpec(KeySpec ks)
            throws NoSuchAlgorithmException, InvalidKeySpecException
    {
        KeyFactory f = KeyFactory.getInstance("RSA");
        return (RSAPublicKey)f.generatePublic(ks);
    }

    public static X509EncodedKeySpec getKeySpecFromRSAPublicKeyOfX509Type(byte[] x509)
    {
        return new X509EncodedKeySpec(x509);
    }

    public static byte[] encryptByRSAPublicKeyWithPKCS1Padding(byte[] tobeEncrypted, RSAPublicKey rsaPublicKey)
            throws NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidKeyException, BadPaddingException, IllegalBlockSizeException
    {
        // PKCS#1 v1.5 padding is random, so repeated calls give different ciphertexts. The output
        // length equals the modulus size in bytes. Input longer than the modulus size minus 11
        // bytes raises IllegalBlockSizeException.
        Cipher cp = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cp.init(Cipher.ENCRYPT_MODE, rsaPublicKey);
        return cp.doFinal(tobeEncrypted);
    }


}
