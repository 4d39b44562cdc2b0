/*
 * Empty marker interface that HttpsResponse implements.
 */
package com.chinaums.dysmk.net.https;

public interface IHttpsResponse {
}
