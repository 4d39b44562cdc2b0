package com.chinaums.dysmk.net;

import android.content.Context;

/**
 * Loading框的接口(基类使用)
 */
public interface ILoadingWidget {

    /**
     * 显示loading框
     */
    void showLoading(Context context);

    /**
     * 销毁loading框
     */
    void hideLoading(Context context);
}
