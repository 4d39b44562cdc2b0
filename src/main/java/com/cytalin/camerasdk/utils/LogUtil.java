package com.cytalin.camerasdk.utils;

public class LogUtil {
}
