package com.dorsaza.xutils.exception;

public class HttpException {
}
