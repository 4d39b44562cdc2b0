package com.lzy.okgo.model;

/** Stand-in of OkGo's common parameters (the app sets none). */
public class HttpParams {
}
