/*
 * Holds the MAC, private-key and certificate bytes that PrivateKeyUtil.parseCertificateInfo fills
 * in.
 */
package com.chinaums.dysmk.utils.encrypt;

public class CertificateInfo {
	
	public byte[] certificate;
	
	public byte[] mac;
	
	public byte[] privateKey;
}
