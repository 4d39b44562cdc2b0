package com.chinaums.pppay.unify;

/**
 * Receives the result of UnifyPayPlugin.sendPayRequest: a result code and a JSON result info.
 */
public interface UnifyPayListener {
    void onResult(String resultCode, String resultInfo);
}
