/*
 * Holds one mutable global flag, false by default, shared across the process.
 */
package com.kepler.sdk;

public class SdkConfig {
    /** 请求前是否等待 200ms */
    public static boolean delayRequest = false;
}
