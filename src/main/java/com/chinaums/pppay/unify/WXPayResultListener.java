package com.chinaums.pppay.unify;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Receives the WeChat SDK's pay response (handed on by the host's WXPayEntryActivity).
 */
public interface WXPayResultListener {
    void onResponse(Context context, BaseResp baseResp);
}
