package com.dorsaza.xutils.http.callback;

public abstract class RequestCallBack {
}
