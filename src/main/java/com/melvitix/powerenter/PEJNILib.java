/*
 * Declares the native entry points of a keyboard engine that keeps typed text and returns its
 * length, hash and ciphertext. The library is loaded once when the class initialises. A load
 * failure is only logged, so the class still initialises and each native method then throws
 * UnsatisfiedLinkError when called.
 */
package com.melvitix.powerenter;

import android.util.Log;

/**
 * The secure keyboard's native side: it keeps the typed text and encrypts it. Its library is not
 * in the tree, so every call into it stops there.
 */
public class PEJNILib {
    private final String name;

    static {
        try {
            System.loadLibrary("PEJNILib");
        } catch (UnsatisfiedLinkError e) {
            Log.e("PEJNILib", e.toString());
        }
    }

    public PEJNILib(String name) {
        this.name = name;
    }

    public native void setEncryptType(int type);

    public native void setSoftKbdType(short type);

    public native void setKbdRandom(boolean random);

    public native void setMaxLength(int length);

    public native void setMinLength(int length);

    public native void setSoftKbdMode(short mode);

    public native void setAcceptType(String accept);

    public native void onDestroy();

    public native void clearPlaintext();

    public native int getPlaintextLenght();

    public native String getClearText();

    public native String getPlainHash();

    public native String getCiphertext(String randomFactor);

    public native void setPublicKeyType(String type);

    public native void setEncryptFactor(String factor);

    public native int plaintextValidityCheck();

    public native int getContentType();

    public native String getContentDegree();

    public native void setsm2PublicKey(String key);

    /**
     * The static methods need no instance and work only on the text they are given.
     */
    public static native String getTextMD5Hash(String text);

    public static native String getTextRSACiphertext(String text);

    public static native String getDesKey();

    public static native String getTextStandardCiphertext(String text, String ciphertext);

    public static native String getCalcFactor();
}
