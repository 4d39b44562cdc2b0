package com.zalvania.sdk;

public class ZalvaNia {
}
