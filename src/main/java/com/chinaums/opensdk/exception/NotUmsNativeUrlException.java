/*
 * Checked exception that UmsUrlParser throws for a null or unrecognised address.
 */
package com.chinaums.opensdk.exception;

public class NotUmsNativeUrlException extends Exception {

    public NotUmsNativeUrlException() {
        super();
    }

    public NotUmsNativeUrlException(String message) {
        super(message);
    }
}
