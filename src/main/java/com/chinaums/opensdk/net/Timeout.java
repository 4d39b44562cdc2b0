/*
 * Four named request timeouts, each held as seconds times 1000, e.g. FAST gives 10000.
 */
package com.chinaums.opensdk.net;

public enum Timeout {
    FAST(10 * 1000), NORMAL(30 * 1000), SLOW(60 * 1000), VERY_SLOW(90 * 1000);

    Timeout(int value) {
        this.value = value;
    }

    private int value;

    public final int getValue() {
        return value;
    }
}
