/*
 * Mutable cancel flag shared between a caller and its requests. After cancel, it never resets.
 */
package com.chinaums.dysmk.net;

/**
 * 本次请求的标签
 */

public class RequestTag {

    private boolean isCanceled;

    public RequestTag(boolean isCanceled) {
        this.isCanceled = isCanceled;
    }

    public RequestTag() {

    }

    public boolean isCanceled() {
        return isCanceled;
    }

    public void cancel() {
        isCanceled = true;
    }
}
