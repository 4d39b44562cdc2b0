/*
 * Five static helpers, each passing its arguments to one static PEJNILib method and returning that
 * string unchanged; no state is kept, so no instance or call order is needed.
 */
package com.melvitix.powerenter;

public class PEEncryptUtil {

	public static String getMd5Hash(String text) {
		String hasltext = PEJNILib.getTextMD5Hash(text);
		return hasltext;
	}
	
	public static String getRsaEcrypt(String text) {
		String hasltext = PEJNILib.getTextRSACiphertext(text);
		return hasltext;
	}
	
	public static String getDesKey() {
		String hasltext = PEJNILib.getDesKey();
		return hasltext;
	}
	
	public static String getStandardEcrypt(String text, String ciphertext) {
		String hasltext = PEJNILib.getTextStandardCiphertext(text, ciphertext);
		return hasltext;
	}
	
	public static String getCalcFactor() {
		String hasltext = PEJNILib.getCalcFactor();
		return hasltext;
	}
	
	
}
