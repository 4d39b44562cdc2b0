package com.zalvania.sdk.internal;

public class Preconditions {
}
