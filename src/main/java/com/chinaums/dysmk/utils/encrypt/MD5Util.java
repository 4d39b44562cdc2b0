/*
 * MD5 helpers that return either the raw digest or an uppercase hex string.
 */
package com.chinaums.dysmk.utils.encrypt;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5计算工具类
 */
public class MD5Util {

	// MD5计算,返回Byte数组
	// 需要计算的数组
	public static byte[] md5(byte[] data) {
		byte[] dest = null;
		try {
			MessageDigest md5Digester = MessageDigest.getInstance("MD5");
			// Any digest failure is swallowed, leaving null as the result.
			dest = md5Digester.digest(data);
		} catch (Exception e) {
		}
		return dest;
	}
	
	// MD5计算,返回String字符串,大写
	// 需要计算的数组
	public static String md5Hex(String str){
		 byte[] data = null;  
	        MessageDigest md = null;  
	        try {  
	            md = MessageDigest.getInstance("MD5");  
	            md.reset();  
	            // Null and empty strings skip update, so both hash as an empty input and give the
	            // same result.
	            if(null != str && !str.equals("")){
	            	md.update(str.getBytes("UTF-8"));
	            }
	        } catch (NoSuchAlgorithmException e) {
	        } catch (UnsupportedEncodingException e) {
			}  
	       data = md.digest();  
	       
	       return getHex(data); 
	}
	
	private static String getHex(byte[] b) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < b.length; i++)
        {
            // Each byte is masked to 0..255 and padded to two hex digits: -1 gives "ff" and 10
            // gives "0a", so 16 bytes make 32 characters before upper-casing.
            if (Integer.toHexString(0xFF & b[i]).length()==1)
            {
                sb.append("0").append(Integer.toHexString(0xFF & b[i]));
            }
            else
            {
                sb.append(Integer.toHexString(0xFF & b[i]));
            }

        }
        return sb.toString().toUpperCase();
    }
}
