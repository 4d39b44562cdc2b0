/*
 * Static helpers that find the neighbour of a value in an array, with optional wrap-around at
 * either end. The generic getLast and getNext do the search; the shorter overloads pass null as
 * the default, and the int and long overloads reject empty arrays, box the values through
 * ObjectUtils and delegate.
 */
package com.chinaums.ucfa.util;

/**
 * 数组相关工具类
 */
public class ArrayUtils {

    /**
     * Throwing here blocks creation even through reflection, so the class stays static-only.
     */
    private ArrayUtils() {
        throw new AssertionError();
    }

    /**
     * 判断数组是否为空
     *
     * <p>当数组为null或长度为0时，返回true，否则返回false</p>
     *
     * @param values 数组
     * @return true or false
     */
    public static <V> boolean isEmpty(V[] values) {
        return (values == null) || (values.length == 0);
    }

    /**
     * 获取指定对象在数组中的上一位
     *
     * @param values       数组
     * @param current      当前对象
     * @param defaultValue 数组为空、找不到对象或无上一位时的返回值
     * @param listTail     当前对象为第一位时是否返回最后一位
     * @return 上一位对象
     */
    public static <V> V getLast(V[] values, V current, V defaultValue, boolean listTail) {
        if (isEmpty(values)) {
            return defaultValue;
        }
        // The first element equal to current wins, so with duplicates the neighbour of the
        // earliest match is returned; -1 marks not found.
        int index = -1;
        for (int i = 0; i < values.length; i++) {
            if (ObjectUtils.isEquals(current, values[i])) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            // 找不到对象，返回默认值
            return defaultValue;
        }
        // For {A, B, C} and current A, listTail true returns C and false returns defaultValue;
        // current B returns A.
        if (index == 0) {
            if (listTail) {
                return values[values.length - 1];
            } else {
                return defaultValue;
            }
        }
        return values[index - 1];
    }

    /**
     * 获取指定对象在数组中的下一位
     *
     * @param values       数组
     * @param current      当前对象
     * @param defaultValue 数组为空、找不到对象或无下一位时的返回值
     * @param listFirst    当前对象为最后一位时是否返回第一位
     * @return 下一位对象
     */
    public static <V> V getNext(V[] values, V current, V defaultValue, boolean listFirst) {
        if (isEmpty(values)) {
            return defaultValue;
        }
        int index = -1;
        for (int i = 0; i < values.length; i++) {
            if (ObjectUtils.isEquals(current, values[i])) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            // 找不到对象，返回默认值
            return defaultValue;
        }
        // Mirror of getLast: for {A, B, C} and current C, listFirst true returns A and false
        // returns defaultValue; a one-element array with listFirst returns that same element.
        if (index == values.length - 1) {
            if (listFirst) {
                return values[0];
            } else {
                return defaultValue;
            }
        }
        return values[index + 1];
    }

    /**
     * Shortcut whose result is null when the value is missing or has no neighbour.
     */
    public static <V> V getLast(V[] values, V current, boolean loop) {
        return getLast(values, current, null, loop);
    }

    public static <V> V getNext(V[] values, V current, boolean loop) {
        return getNext(values, current, null, loop);
    }

    /**
     * 获取指定值在数组中的上一位，数组长度为0时抛出IllegalArgumentException
     */
    public static long getLast(long[] values, long current, long defaultValue, boolean loop) {
        // Unlike the generic form, an empty array throws instead of returning the default, and a
        // null array fails at values.length.
        if (values.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }
        // The boxed defaultValue is never null, so unboxing the result cannot fail on the default
        // path.
        return getLast(ObjectUtils.transformLongArray(values), current, defaultValue, loop);
    }

    /**
     * 获取指定值在数组中的下一位，数组长度为0时抛出IllegalArgumentException
     */
    public static long getNext(long[] values, long current, long defaultValue, boolean loop) {
        if (values.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }
        return getNext(ObjectUtils.transformLongArray(values), current, defaultValue, loop);
    }

    /**
     * 获取指定值在数组中的上一位，数组长度为0时抛出IllegalArgumentException
     */
    public static int getLast(int[] values, int current, int defaultValue, boolean loop) {
        // Same checks and delegation as the long version, using transformIntArray.
        if (values.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }
        return getLast(ObjectUtils.transformIntArray(values), current, defaultValue, loop);
    }

    /**
     * 获取指定值在数组中的下一位，数组长度为0时抛出IllegalArgumentException
     */
    public static int getNext(int[] values, int current, int defaultValue, boolean loop) {
        if (values.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }
        return getNext(ObjectUtils.transformIntArray(values), current, defaultValue, loop);
    }

}
