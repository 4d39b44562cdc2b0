package com.cytalin.face.idcardcaptorsdk.captor;

/** The captured ID card as a JPEG. */
public class CapturedIDCardImage {
    private final byte[] jpeg;

    public CapturedIDCardImage(byte[] jpeg) {
        this.jpeg = jpeg;
    }

    public byte[] getJpeg() {
        return jpeg;
    }
}
