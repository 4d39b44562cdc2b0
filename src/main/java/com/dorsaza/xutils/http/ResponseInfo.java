package com.dorsaza.xutils.http;

public class ResponseInfo {
}
