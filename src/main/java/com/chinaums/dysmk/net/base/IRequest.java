/*
 * Lists what a request must supply: a JSON body, progress-message resource ids, an encryption
 * mode, an action code, environment data and a timeout.
 */
package com.chinaums.dysmk.net.base;

import com.chinaums.dysmk.net.Timeout;

import java.util.Map;

/**
 * @description 请求
 */

public interface IRequest {
    String getJson(); //请求体

    int[] getRequestingMsg(); //请求过程的提示语

    EncryType getEncryType();

    String getActionCode();

    String getEnvJson();

    Map<String, Object> getEnvMap();

    Timeout getTimeOut();

    /**
     * Encryption modes a request can ask for; NormalRequestData picks NORMAL.
     */
    enum EncryType {
        NONE, NORMAL, RSA
    }

}
