/*
 * Responses report whether they failed, with an error code and message.
 */
package com.chinaums.opensdk.net.base;

public interface IResponse {
    String getErrorCode();

    boolean hasError();

    String getErrorMsg();
}
