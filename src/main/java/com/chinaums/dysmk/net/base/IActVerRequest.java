/*
 * Gives a request its action path and its version string, which NormalRequestData sets to "v1".
 */
package com.chinaums.dysmk.net.base;

public interface IActVerRequest {
    String getActionUri();   //act地址路径，不含服务器地址、端口

    String getActionVersion();
}
