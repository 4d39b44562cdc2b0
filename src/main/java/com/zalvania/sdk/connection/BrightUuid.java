package com.zalvania.sdk.connection;

public class BrightUuid {
}
