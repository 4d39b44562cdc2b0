/*
 * Checked exception that wraps a cause together with a string code, which getCode returns.
 */
package com.chinaums.smartcity.commonlib.retrofitnet.exception;

public class ResponseThrowable extends Exception {

    public String message;

    public String code;

    public ResponseThrowable(Throwable throwable, String code) {
        super(throwable);
        this.code = code;

    }

    public String getErrorMsg() {
        return message;
    }

    public String getCode() {
        return code;
    }
}
