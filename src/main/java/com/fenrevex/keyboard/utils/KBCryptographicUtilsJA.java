/*
 * Wraps a stream's bytes in an encrypted envelope and unwraps it again. streamEncrypt reads all
 * input into memory, prefixes the 32-character hex digest from KBDesUtil.MDEncode, and encrypts
 * the result with KBDesUtil.encrypt. decryptFile decrypts with KBDesUtil.decrypt, splits off those
 * 32 bytes and returns the rest only if they match a fresh digest.
 */
package com.fenrevex.keyboard.utils;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class KBCryptographicUtilsJA {

    /**
     * 文件流进行私钥加密
     */
    public static BufferedInputStream streamEncrypt(BufferedInputStream inputStream) throws Exception{

        byte[] byte_fl = new byte[1024];
        byte[] byte_file = new byte[0];
        int len = -1;
        int length = 0;
        // Each read grows byte_file by exactly len bytes through a fresh copy, so reads of 1024,
        // 1024 and 452 bytes end as one 2500-byte array.
        while ((len = inputStream.read(byte_fl)) > 0){
            length = length+len;
            byte[] byte_flr = new byte[length];
            System.arraycopy(byte_file,0,byte_flr,0, byte_file.length);
            System.arraycopy(byte_fl,0,byte_flr, byte_file.length, len);
            byte_file = byte_flr;
        }

        KBDesUtil kbDesUtil = KBDesUtil.getInstance();
        // MDEncode returns 32 ASCII hex characters, so this prefix is always 32 bytes, the length
        // decryptFile strips off again.
        byte[] cha_filesha1 = kbDesUtil.MDEncode(byte_file,"SHA1",false).getBytes("UTF-8");
        byte[] byte_fileHmac = new byte[cha_filesha1.length+byte_file.length];
        System.arraycopy(cha_filesha1,0, byte_fileHmac, 0, cha_filesha1.length);
        System.arraycopy(byte_file,0, byte_fileHmac, cha_filesha1.length, byte_file.length);

        String key = "ODcwMjdiNGYzMmI2NDIwMjQxZTQxYWJhZGFkN2QwYzU=";
        byte[] byte_macKey = key.getBytes("UTF-8");
        // Key-string bytes 0 to 7 become the key and its last 8 bytes the IV; decryptFile must be
        // given the same string to recover the data.
        byte[] byte_macKey8 = subarray(byte_macKey,0,8);
        byte[] byte_macKeyIv = subarray(byte_macKey,byte_macKey.length-8, byte_macKey.length);
        byte_file = kbDesUtil.encrypt(byte_fileHmac,byte_macKey8,byte_macKeyIv);
        ByteArrayInputStream inputEncryStream = new ByteArrayInputStream(byte_file);
        return new BufferedInputStream(inputEncryStream);
    }

    /**
     * 文件流进行私钥解密
     */
    public static byte[] decryptFile(InputStream inputStream, String file_path, String key) throws Exception{
        byte[] byte_key = key.getBytes("UTF-8");
        // A key string shorter than 8 UTF-8 bytes makes these slices throw.
        byte[] byte_key8 = subarray(byte_key,0,8);
        byte[] byte_keyIv = new byte[8];
        System.arraycopy(byte_key, byte_key.length-8,byte_keyIv,0, 8);
        byte[] byte_file = new byte[1024];
        byte[] byte_flr = new byte[0];
        int len = -1;
        int length = 0;
        while ((len = inputStream.read(byte_file)) > 0){
            length = length+len;
            byte[] byte_flrr = new byte[length];
            System.arraycopy(byte_flr,0,byte_flrr,0, byte_flr.length);
            System.arraycopy(byte_file,0,byte_flrr, byte_flr.length, len);
            byte_flr = byte_flrr;
        }
        KBDesUtil kbDesUtil = KBDesUtil.getInstance();
        byte_flr = kbDesUtil.decrypt(byte_flr, byte_key8,byte_keyIv);
        // The first 32 decrypted bytes are the stored digest text; a decrypted result shorter than
        // 32 bytes makes subarray throw here.
        byte_file = subarray(byte_flr,0,32);
        byte[] byte_decy = new byte[byte_flr.length-byte_file.length];
        System.arraycopy(byte_flr,32,byte_decy,0, byte_flr.length-byte_file.length);
        byte[] cha_filesha = kbDesUtil.MDEncode(byte_decy,"SHA1",false).getBytes("UTF-8");
        Boolean bool = memcmp(cha_filesha,byte_file);
        // A digest mismatch yields null, not an exception.
        if(bool){
            return byte_decy;
        }else{
            return null;
        }
    }

    /**
     * Copies a[s] through a[e-1] into a new array of length e - s; s=2, e=5 gives three bytes.
     */
    public static byte[] subarray(byte[] a, int s, int e) {
        byte[] byteDate = new byte[e-s];
        int j = 0;
        for (int i=s;i<e;i++){
            byteDate[j] = a[i];
            j=j+1;
        }
        return byteDate;
    }

    public static boolean memcmp(byte[] b1, byte[] b2) {
        // Arrays of different length are unequal; otherwise the first differing byte returns
        // false.
        if (b1.length != b2.length) return false;
        //Object短路比较判断
        if (b1 == null && b2 == null) return true;
        if (b1 == null || b2 == null) return false;
        if (b1 == b2) return true;

        int i = 0;
        while (i < b1.length && i < b2.length && i < b1.length) {
            if (b1[i] != b2[i]) return false;
            i++;
        }
        return true;
    }
}
