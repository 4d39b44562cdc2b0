package com.fenrevex.sdk.jsbridge;

public interface SBAWVJBResponseCallback {
}
