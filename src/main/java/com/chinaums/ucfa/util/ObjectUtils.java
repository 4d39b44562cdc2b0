/*
 * Compares two objects with null handled, and boxes long and int arrays into wrapper arrays of the
 * same length.
 */
package com.chinaums.ucfa.util;

public class ObjectUtils {

    public static boolean isEquals(Object actual, Object expected) {
        // Two nulls are equal and a null never equals a non-null; otherwise the first argument's
        // equals decides.
        return actual == expected || (actual == null ? expected == null : actual.equals(expected));
    }

    public static Long[] transformLongArray(long[] source) {
        Long[] destin = new Long[source.length];
        for (int i = 0; i < source.length; i++) {
            destin[i] = source[i];
        }
        return destin;
    }

    public static Integer[] transformIntArray(int[] source) {
        Integer[] destin = new Integer[source.length];
        for (int i = 0; i < source.length; i++) {
            destin[i] = source[i];
        }
        return destin;
    }
}
