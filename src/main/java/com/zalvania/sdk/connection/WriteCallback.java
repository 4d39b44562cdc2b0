package com.zalvania.sdk.connection;

public interface WriteCallback {
}
