package com.chinaums.opensdk.download.process;

import com.chinaums.opensdk.manager.OpenDelegateDefined;

/**
 * 网络请求回调接口
 */
public interface ResourceNetProcessListener<T extends OpenDelegateDefined.INetPackResponse> {

    /**
     * 完成事件
     */
    void onUpdated(T responseResult);

    /**
     * 异常事件
     */
    void onError(String netProcessName, Exception e);
}
