package com.chinaums.pppay.crypto;

/**
 * The 3DES key and IV with which the card's expiry date is sent.
 */
public final class CharsetConstants {
    public static final byte[] KEY = "qmfPPpluginCardExpiryKey".getBytes();
    public static final byte[] IV = "qmfPPivx".getBytes();
}
