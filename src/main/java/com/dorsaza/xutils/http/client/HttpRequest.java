package com.dorsaza.xutils.http.client;

public class HttpRequest {
}
