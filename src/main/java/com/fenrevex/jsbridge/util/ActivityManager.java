package com.fenrevex.jsbridge.util;

public class ActivityManager {
}
