package com.zalvania.sdk;

public class BRTThrowable {
}
