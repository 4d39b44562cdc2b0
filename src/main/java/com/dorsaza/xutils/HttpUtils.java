package com.dorsaza.xutils;

public class HttpUtils {
}
