/*
 * Checked exception with an optional message. It carries no other fields or state.
 */
package com.chinaums.opensdk.exception;

public class SessionMacKeyNotReachableException extends Exception {

    public SessionMacKeyNotReachableException() {
        super();
    }

    public SessionMacKeyNotReachableException(String message) {
        super(message);
    }
}
