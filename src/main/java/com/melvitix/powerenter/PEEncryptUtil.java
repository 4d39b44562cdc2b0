/*
 * Static pass-throughs to PEJNILib static methods for hashing or encrypting arbitrary text and for
 * fetching a key or factor; they need no PEEditText instance or initialize call.
 */
package com.melvitix.powerenter;

public class PEEncryptUtil {

	public static String getMd5Hash(String text) {
		return PEJNILib.getTextMD5Hash(text);
	}
	
	public static String getRsaEcrypt(String text) {
		return PEJNILib.getTextRSACiphertext(text);
	}
	
	public static String getDesKey() {
		return PEJNILib.getDesKey();
	}
	
	public static String getStandardEcrypt(String text, String ciphertext) {
		return PEJNILib.getTextStandardCiphertext(text, ciphertext);
	}
	
	public static String getCalcFactor() {
		return PEJNILib.getCalcFactor();
	}
	
	
}
