package com.fenrevex.keyboard.network;

/**
 * Results of a request of the keyboard SDK's http client.
 */
public interface KBHttpEventCallBack {

    /** Why a request failed: no network, a failed answer, or a timeout. */
    enum HttpRetId {
        EHttpNotNet, EHttpResFailed, EHttpResTimerOut
    }

    void OnHttpReceived(int taskId, int errId, int postOrGet);

    void onHttpSuccess(int taskId, Object httpResponse);

    void onHttpFail(int taskId, HttpRetId retId, String errInfo);
}
