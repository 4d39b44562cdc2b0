/*
 * Plain holder for three byte arrays: private key, certificate and MAC data.
 */
package com.chinaums.smartcity.commonlib.utils.encrypt;

public class CertificateInfo
{
    public byte[] privateKey;
    public byte[] certificate;
    public byte[] mac;
}
