package com.zalvania.sdk;

public class Utils {
}
