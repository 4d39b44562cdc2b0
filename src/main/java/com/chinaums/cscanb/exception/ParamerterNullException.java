/*
 * Checked exception type with an optional message and cause, whose four constructors each pass
 * their arguments unchanged to Exception.
 */
package com.chinaums.cscanb.exception;

public class ParamerterNullException extends Exception {

    public ParamerterNullException() {
        super();
    }

    public ParamerterNullException(String detailMessage) {
        super(detailMessage);
    }

    public ParamerterNullException(String message, Throwable cause) {
        super(message, cause);
    }

    public ParamerterNullException(Throwable cause) {
        super(cause);
    }

}
