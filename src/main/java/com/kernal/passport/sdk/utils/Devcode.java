package com.kernal.passport.sdk.utils;

/**
 * The developer code the recognition engine is licensed with. None is in the tree, so it stays
 * empty and the engine's licence check refuses.
 */
public class Devcode {
    public static String devcode = "";
}
