package com.chinaums.dysmk.net.http.bean;

/** The answer of the demo requests: code, message and the raw data. */
public class DemoReturn extends BaseReturn {
    public String code;
    public String msg;
    public Object data;
}
