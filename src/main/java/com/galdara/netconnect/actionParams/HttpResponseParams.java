package com.galdara.netconnect.actionParams;

/**
 * A response whose payload is in data.
 */
public class HttpResponseParams<T> extends BaseResponse {
    public T data;

    public T getData() {
        return data;
    }
}
