/*
 * A static facade over the helper classes in the other encrypt package, covering Base64, MD5,
 * DESede, RSA, PIN blocks, MAC, signing and key parsing. Each method forwards its arguments to one
 * helper and returns the result unchanged, keeping no state. Methods declared with throws
 * Exception pass the helper's checked exceptions to the caller.
 */
package com.chinaums.smartcity.commonlib.utils.encrypt;

import com.chinaums.dysmk.utils.encrypt.Base64Encoder;
import com.chinaums.dysmk.utils.encrypt.CertificateInfo;
import com.chinaums.dysmk.utils.encrypt.DesEdeUtil;
import com.chinaums.dysmk.utils.encrypt.MACUtil;
import com.chinaums.dysmk.utils.encrypt.MD5Util;
import com.chinaums.dysmk.utils.encrypt.PinUtil;
import com.chinaums.dysmk.utils.encrypt.PrivateKeyUtil;
import com.chinaums.dysmk.utils.encrypt.RSADecUtil;
import com.chinaums.dysmk.utils.encrypt.RSAEncUtil;
import com.chinaums.dysmk.utils.encrypt.Signer;

import java.security.PrivateKey;
import java.security.PublicKey;

public class EncryptUtil {

    /**
     * @param data {@link  Base64Encoder#encode(byte[])}
     */
    public static String encodeFromBase64(byte[] data) {
        return Base64Encoder.encode(data);
    }

    /**
     * @param data {@link Base64Encoder#decode(String)}
     */
    public static byte[] decodeFromBase64(String data) {
        return Base64Encoder.decode(data);
    }

    /**
     * @param data {@link MD5Util#md5Hex(String)}
     */
    public static String getMD5Str(String data) {
        return MD5Util.md5Hex(data);
    }

    /**
     * @param data {@link MD5Util#md5(byte[])}
     */
    public static byte[] getMD5FromMD5(byte[] data) {
        // Returns the byte[] from MD5Util.md5, while getMD5Str returns a String.
        return MD5Util.md5(data);
    }

    /**
     * @param data {@link MD5Util#md5Hex(String)}
     */
    public static String getMD5StrFromMD5(String data) {
        // Makes the same call as getMD5Str, so the two give the same result.
        return MD5Util.md5Hex(data);
    }


    /**
     * {@link DesEdeUtil#desEdeEncrypt(byte[], byte[])}
     */
    public static byte[] encryptFromDESede(byte[] secret, byte[] key) throws Exception {
        // The two decrypt methods below call different helpers, desEdeEcbDecrypt and
        // desEdeEcbPkcs5Decrypt; callers choose one by name.
        return DesEdeUtil.desEdeEncrypt(secret, key);
    }

    /**
     * @throws Exception
     */
    public static byte[] decryptFromDESede(byte[] secret, byte[] key) throws Exception {
        return DesEdeUtil.desEdeEcbDecrypt(secret, key);
    }

    /**
     * @throws Exception {@link DesEdeUtil#desEdeEcbPkcs5Decrypt(byte[], byte[])}
     */
    public static byte[] decryptPckFromDESede(byte[] secret, byte[] key) throws Exception {
        return DesEdeUtil.desEdeEcbPkcs5Decrypt(secret, key);
    }

    /**
     * @throws Exception {@link RSADecUtil}
     */
    public static byte[] decryptByPrivateKeyFromRSA(byte[] secret, byte[] key) throws Exception {
        // This overload takes the key as bytes; the next takes a PrivateKey object, such as one
        // from parsePrivateKey.
        return RSADecUtil.decryptWithKeyData(secret, key);
    }

    /**
     * @param secret 加密数据
     * @param key    秘钥对象
     * @return 返回解密后的数据
     * @throws Exception
     */
    public static byte[] decryptByPrivateKeyFromRSA(byte[] secret, PrivateKey key) throws Exception {
        return RSADecUtil.decryptWithKey(secret, key);
    }

    /**
     * {@link RSAEncUtil}
     */
    public final static byte[] encryptFromRSA_BC(byte[] secret, byte[] publicKeyMode, byte[] publicKeyExponent) {
        // The public key comes as separate modulus and exponent byte arrays; no checked exception
        // is declared.
        return RSAEncUtil.encrypt(secret, publicKeyMode, publicKeyExponent);
    }


    /**
     * Static synchronized, so this and pin2BlockFromPinTool share the class lock and never run at
     * once; both call PinUtil.makePinBlock.
     */
    public static synchronized byte[] pin2Block(String pin) {
        return PinUtil.makePinBlock(pin);

    }

    public static final byte[] getMACFromMac(byte[] sourceData, byte[] sessionKeyZak,
                                             byte[] initVector) {

        // Passes source data, session key and initial vector to calcMac in that order.
        return MACUtil.calcMac(sourceData, sessionKeyZak, initVector);
    }

    public static CertificateInfo getSecretCertificateInfo(byte[] data, byte[] SK) {
        return PrivateKeyUtil.parseCertificateInfo(data, SK);
    }

    public static PrivateKey parsePrivateKey(byte[] privateKeyData) {
        // The result can feed decryptByPrivateKeyFromRSA(byte[], PrivateKey) and signFromSigner.
        return PrivateKeyUtil.parsePrivateKeyFromBytes(privateKeyData);
    }

    /**
     * 获取pin密文数据
     */
    public static synchronized byte[] pin2BlockFromPinTool(String mix) {
        // Makes the same PinUtil call as pin2Block, under the same class lock.
        return PinUtil.makePinBlock(mix);
    }

    /**
     * 验证签名
     */
    public final static boolean verifyFromSigner(byte[] data, PublicKey key, byte[] sign) {
        // The key can come from getPublicKeyFromSigner, which builds it from modulus and exponent
        // bytes.
        return Signer.verify(data, key, sign);
    }

    public final static PublicKey getPublicKeyFromSigner(byte[] modulus, byte[] exponent) {
        return Signer.parsePublicKey(modulus, exponent);
    }

    public final static byte[] signFromSigner(byte[] data, PrivateKey privateKey) {
        return Signer.sign(data, privateKey);
    }

    /**
     * 计算证书MAC
     */
    public final static byte[] calculateCertificateMAC(byte[] modulus, String exponent, String majiaoPrivate, String puzzle) {
        // The modulus is passed as bytes, while the exponent and the other two inputs are passed
        // as strings, in the order calcCertMac takes them.
        return PrivateKeyUtil.calcCertMac(modulus, exponent, majiaoPrivate, puzzle);
    }

    /**
     * 由拼图数据生成私钥
     */
    public final static PrivateKey getPrivateKeyFromPuzzleData(String modulus, byte[] exponent,
                                                                      byte[] chng) {
        // The modulus is a String here and the exponent is bytes, the reverse of
        // calculateCertificateMAC.
        return PrivateKeyUtil.getPrivateKeyFromPuzzleData(modulus, exponent, chng);
    }

}
