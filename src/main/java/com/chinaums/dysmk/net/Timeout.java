/*
 * Named timeout levels, from 10000 for FAST through 30000 and 60000 to 90000 for VERY_SLOW.
 */
package com.chinaums.dysmk.net;

/**
 * 超时的类型和对应的超时时间
 */
public enum Timeout {

    FAST(1000 * 10),

    NORMAL(1000 * 30),

    SLOW(1000 * 60),

    VERY_SLOW(1000 * 90);

    private int value;

    Timeout(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
