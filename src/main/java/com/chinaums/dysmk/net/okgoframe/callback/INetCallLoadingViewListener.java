package com.chinaums.dysmk.net.okgoframe.callback;

import com.chinaums.dysmk.net.base.BaseResponse;

/**
 * 回调时，处理各错误码时，根据不同的错误码，做界面交互提示
 */
public interface INetCallLoadingViewListener<T extends BaseResponse> extends INetCallListener<T> {

    /**
     * 展示界面提示
     */
    void showLoading();

    /**
     * 关闭界面提示
     */
    void dismissLoading();

}
