/*
 * Receives the progress, failure and success events of the random-number request started by
 * FenrevexKeyPadRandomRunnable. It forwards each event with its arguments and its own constant
 * (22, 23 or 24) to JniLib1553161028.cV. The runnable field links back to the request's keypad and
 * channel flag.
 */
package com.fenrevex.keyboard;

import com.misarel.andJni.JniLib1553161028;
import com.fenrevex.keyboard.network.KBHttpEventCallBack;

class FenrevexKeyPadRandomCallback implements KBHttpEventCallBack {

    final FenrevexKeyPadRandomRunnable runnable;

    FenrevexKeyPadRandomCallback(FenrevexKeyPadRandomRunnable randomRunnable) {
        this.runnable = randomRunnable;
    }

    @Override
    public void OnHttpReceived(int curLen, int totalLen, int bodyLen) {
        JniLib1553161028.cV(this, curLen, totalLen, bodyLen, 22);
    }

    @Override
    public void onHttpFail(int responseCode, HttpRetId httpRetId, String info) {
        JniLib1553161028.cV(this, responseCode, httpRetId, info, 23);
    }

    @Override
    public void onHttpSuccess(int responseCode, Object res) {
        JniLib1553161028.cV(this, responseCode, res, 24);
    }
}
