package com.zalvania.sdk.connection;

public class BrightUuidV2 {
}
