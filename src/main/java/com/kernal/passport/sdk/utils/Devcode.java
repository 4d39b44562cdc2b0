package com.kernal.passport.sdk.utils;

/** The Wintone OCR developer code handed to the recognisers. No licence key ships here, so it is empty and the licence checks refuse. */
public class Devcode {
    public static final String devcode = "";
}
