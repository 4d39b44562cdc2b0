/*
 * Two device types the SDK tells apart: an Android phone and pad.
 */
package com.chinaums.opensdk.cons;

public enum OpenOSType {
    ANDROID_PHONE, ANDROID_PAD
}
