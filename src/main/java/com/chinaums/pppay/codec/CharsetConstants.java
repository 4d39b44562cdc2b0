/*
 * Holds the UTF-8 charset name as a shared string constant.
 */
package com.chinaums.pppay.codec;

public final class CharsetConstants {
    public static final String charset = "UTF-8";
}
