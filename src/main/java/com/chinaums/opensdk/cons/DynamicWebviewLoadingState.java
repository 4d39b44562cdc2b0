/*
 * Five web view loading states: unknown, page started, loading, finished, and received error.
 */
package com.chinaums.opensdk.cons;

/**
 * 动态化 webview 的状态
 */
public enum DynamicWebviewLoadingState {
    // webview 的5种状态
    WEBVIEW_LOADING_UNKNOWN,
    WEBVIEW_LOADING_PAGE_STARTED,
    WEBVIEW_LOADING_PAGE_LOADING,
    WEBVIEW_LOADING_PAGE_FINISHED,
    WEBVIEW_LOADING_RECEIVED_ERROR,
}
