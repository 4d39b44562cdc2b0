/*
 * Checked exception that the user-invalid batch listener routes to onUserInvalid.
 */
package com.chinaums.opensdk.exception;

public class UserInvalidException extends Exception {

    public UserInvalidException() {
        super();
    }

    public UserInvalidException(String message) {
        super(message);
    }
}
