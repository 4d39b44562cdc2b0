package com.fenrevex.sdk.utils;

public class SBACommon {
}
