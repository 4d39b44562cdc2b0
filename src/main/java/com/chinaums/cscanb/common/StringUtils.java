/*
 * Blank check: true for null, "" or whitespace only, such as "  ".
 */
package com.chinaums.cscanb.common;

public class StringUtils {
    public static boolean isNull(String s) {
        return s == null || s.trim().length() == 0;
    }
}
