package com.cytalin.face.idcardcaptorsdk.nativecode.session_manager;

/** The best frame the native captor picked: ARGB pixels, held natively until freePixels(). */
public class CardCaptureBestFrameForJava {
    private int width;
    private int height;
    private int[] image;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int[] getImage() {
        return image;
    }

    public void freePixels() {
        image = null;
    }
}
