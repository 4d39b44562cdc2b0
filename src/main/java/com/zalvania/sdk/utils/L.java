package com.zalvania.sdk.utils;

public class L {
}
