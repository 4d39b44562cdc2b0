package com.chinaums.pppay.net;

/**
 * The front server did not answer within the read timeout.
 */
public class TimeoutException extends Exception {
    public TimeoutException(String message, Throwable cause) {
        super(message, cause);
    }
}
