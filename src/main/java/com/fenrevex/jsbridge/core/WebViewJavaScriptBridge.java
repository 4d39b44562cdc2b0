package com.fenrevex.jsbridge.core;

public class WebViewJavaScriptBridge {
}
