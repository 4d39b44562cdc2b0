package com.fenrevex.sdk.jsbridge;

public class SBAWebViewJsBridge {
}
