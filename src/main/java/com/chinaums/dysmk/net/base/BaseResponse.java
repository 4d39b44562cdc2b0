package com.chinaums.dysmk.net.base;

/**
 * Response of the JSON gateway: the error fields of RawResponse, the transport status that the
 * converters fill in, and the payload "data" (kept as JSON text, read by each action's getDataObj).
 */
public class BaseResponse extends RawResponse {
    /**
     * Transport status and its text, set by the converters, not read from the body.
     */
    public String statusCode;
    public String statusInfo;

    public String data;

    public String getData() {
        return data;
    }

    public String getErrorInfo() {
        return getErrorMsg();
    }
}
