package com.zalvania.sdk.utils;

public class Util {
    /** The beacon name as shown: without the control characters (NUL padding) of its fixed-length field. */
    public static String MatchCode(String name) {
        return name.replaceAll("\\p{Cntrl}", "");
    }
}
