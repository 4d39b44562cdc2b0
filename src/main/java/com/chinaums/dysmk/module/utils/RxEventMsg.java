/*
 * Event carried by RxBus: an int code, a string uri and a generic content. Any field a constructor
 * does not set keeps EMPTY or EMPTY_URI. These are the same defaults RxBus uses when filtering
 * code-only or uri-only posts.
 */
package com.chinaums.dysmk.module.utils;

/**
 * 泛型消息类
 */
public class RxEventMsg<T> {

    /**
     * Default code. A message built with code 0 cannot be told apart from a uri-only message when
     * RxBus filters.
     */
    public static final int EMPTY = 0;

    public static final String EMPTY_URI = "";

    public int code = EMPTY;
    public String uri = EMPTY_URI;

    public T content;

    public RxEventMsg() {
    }

    /**
     * Leaves code 0 and uri "". Such a message reaches only toObservable(RxEventMsg.class) or
     * toObservable(0, "") listeners.
     */
    public RxEventMsg(T content) {
        this.content = content;
    }

    public RxEventMsg(int code) {
        this.code = code;
    }

    public RxEventMsg(int code, String uri) {
        this.code = code;
        this.uri = uri;
    }

    public RxEventMsg(int code, T content) {
        this.code = code;
        this.content = content;
    }

    public RxEventMsg(String uri) {
        this.uri = uri;
    }

    public RxEventMsg(int code, String uri, T content) {
        this.code = code;
        this.uri = uri;
        this.content = content;
    }

    public RxEventMsg(String uri, T content) {
        this.uri = uri;
        this.content = content;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public T getContent() {
        return content;
    }

    public void setContent(T content) {
        this.content = content;
    }

}
