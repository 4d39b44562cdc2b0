/*
 * Wraps native routines from the "mpos" library with static Java helpers that prepare their
 * inputs: hex strings become bytes, a clock value becomes a time step, data is padded before the
 * encrypt and MAC routines, and large RSA input is cut into pieces. The methods share no mutable
 * state, and each declares Exception, so failures in the native code or in ByteUtil reach the
 * caller.
 */
package com.chinaums.mpos.net;

import com.chinaums.pppay.util.ByteUtil;

public class MposLib {

    private static native String _generateKey(byte[] key,
            byte[] timeBytes, String time) throws Exception;

    private static native String _getIdKey(int envIdx) throws Exception;

    private static native byte[] _encrypt(byte[] data, byte[] key) throws Exception;

    private static native byte[] _decrypt(byte[] data, byte[] key) throws Exception;

    private static native byte[] _genWKey(String workKey) throws Exception;

    private static native byte[] _genMKey(String masterKey) throws Exception;

    private static native byte[] _mac(byte[] data, byte[] key) throws Exception;

    private static native byte[] _rsa_encrypt(byte[] inputBytes, String modulus, String exponent, int modLen) throws Exception;

    static {
        // Runs once, when the class is first used; if the library cannot be loaded, class
        // initialization fails and no method here can be called.
        System.loadLibrary("mpos");
    }

    /**
     * 生成有效key
     */
    public static String generateTimeKey(String key, long currentTimeMillis)
            throws Exception {

        // Cuts the clock into 360 ms steps, so calls within the same step give the same value; for
        // example 3600 ms gives 10, hex "A", padded to "000000000000000A", with time string "10".
        currentTimeMillis /= 360;
        //进制转换
        String str = Long.toHexString(currentTimeMillis).toUpperCase();
        // 左补0至16位
        while (str.length() < 16) {
            str = "0" + str;
        }

        String time = Long.toString(currentTimeMillis);
        // key must be a hex string; the padded hex and the decimal text of the same step are both
        // passed.
        return _generateKey(ByteUtil.hexStr2Bytes(key),
                ByteUtil.hexStr2Bytes(str), time);
    }

    /**
     * 生成id key
     */
    public static String fetchIdKey(boolean isTest) throws Exception {
        // The native routine receives 1 for test and 0 otherwise.
        return _getIdKey(isTest ? 1 : 0);
    }

    /**
     * 生成wk
     */
    public static byte[] generateWorkKey(String workKey) throws Exception {
        return _genWKey(workKey);
    }

    /**
     * rsa 加密
     */
    public static byte[] rsaEncrypt(byte[] inputBytes, String modulus,
                                    String exponent, int modLen) throws Exception {
        // Input over 100 bytes is split by ByteUtil, each piece is sent with the same modulus and
        // exponent, and the results are joined in order; 100 bytes or fewer take a single call.
        if (inputBytes.length > 100) {
            byte[][] inputs = ByteUtil.spliteByteArray(inputBytes);

            for (int i = 0; i < inputs.length; i++) {
                inputs[i] = _rsa_encrypt(inputs[i], modulus,
                        exponent, modLen);
            }

            return ByteUtil.getIntegrationBytes(inputs);
        }


        byte[] encrypted = _rsa_encrypt(inputBytes, modulus,
                exponent, modLen);


        return encrypted;
    }

    /**
     * 加密
     */
    public static byte[] encrypt(byte[] data, byte[] key) throws Exception {
        //自动添加填充值
        byte[] data2 = ByteUtil.addPadding(data);
        // Callers pass raw data because padding is added here; decrypt does no matching step in
        // Java.
        return _encrypt(data2, key);
    }

    /**
     * master key
     */
    public static byte[] generateMasterKey(String masterKey) throws Exception {
        return _genMKey(masterKey);
    }

    /**
     * 解密
     */
    public static byte[] decrypt(byte[] data, byte[] key) throws Exception {
        //直接处理 不添加填充值
        return _decrypt(data, key);
    }

    /**
     * MAC 生成
     */
    public static byte[] computeMac(byte[] data, byte[] key) throws Exception {

        byte[] data2 = ByteUtil.addPadding(data);
        // Pads the data the same way as encrypt before the native MAC routine.
        return _mac(data2, key);
    }

}
