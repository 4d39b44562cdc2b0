/*
 * Hands each caller a new xUtils HTTP client.
 */
package com.dorsaza.openaccount.util.tool;

import com.dorsaza.xutils.HttpUtils;

public class HttpClientFactory {
    public static HttpUtils create() {
        return new HttpUtils();
    }
}
