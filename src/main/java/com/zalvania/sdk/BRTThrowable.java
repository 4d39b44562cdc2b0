package com.zalvania.sdk;

/** A failed beacon operation: what failed and the GATT status code. */
public class BRTThrowable extends Exception {
    private final int errorCode;

    public BRTThrowable(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
