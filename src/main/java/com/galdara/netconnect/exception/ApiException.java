package com.galdara.netconnect.exception;

/**
 * A business error the server answered with: its code and message.
 */
public class ApiException extends RuntimeException {
    private int code;

    public ApiException(String message) {
        super(message);
    }

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
