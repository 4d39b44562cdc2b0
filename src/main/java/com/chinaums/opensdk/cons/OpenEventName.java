/*
 * Three page event constants, for resume, pause and back.
 */
package com.chinaums.opensdk.cons;

/**
 * 页面事件名
 */
public enum OpenEventName {
    RESUME, PAUSE, BACK
}
