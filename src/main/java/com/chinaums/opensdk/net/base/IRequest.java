/*
 * Requests expose their action code through this single getter.
 */
package com.chinaums.opensdk.net.base;

public interface IRequest {
    String getActionCode();
}
