/*
 * A plain pair of public strings, session and signature, with no logic.
 */
package com.chinaums.opensdk.net.action.model;

/**
 * 外部业务平台的会话数据, 随请求原样传回
 */
public class ExternalSession {
    public String session;
    public String signature;
}
