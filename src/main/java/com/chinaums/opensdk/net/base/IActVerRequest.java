/*
 * Two getters a request implements to supply its action URI and version.
 */
package com.chinaums.opensdk.net.base;

/**
 * 由 action 路径与版本组成请求路径的报文
 */
public interface IActVerRequest {
    String getActionUri();

    String getActionVersion();
}
