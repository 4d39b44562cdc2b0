package com.kepler.sdk;

public class LogUtil {
}
