/*
 * Read-only client id, type and version, each returned as a string.
 */
package com.chinaums.opensdk.manager;

public interface IOpenClientInfo {
    String getClientId();

    String getClientType();

    String getClientVersion();
}
