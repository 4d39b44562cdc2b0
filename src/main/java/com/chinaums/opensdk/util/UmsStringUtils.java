/*
 * Null-tolerant empty and blank checks. isNotBlank and hasValue always give the same result.
 */
package com.chinaums.opensdk.util;

public final class UmsStringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isBlank(String s) {
        // trim removes only characters up to U+0020, so a string of full-width spaces is not
        // blank.
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }

    public static boolean hasValue(String s) {
        return !isBlank(s);
    }
}
