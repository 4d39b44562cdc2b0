package com.chinaums.opensdk.activity.base;

import com.chinaums.opensdk.cons.DynamicWebviewLoadingState;

/**
 * 动态化 biz activity 的接口约束
 */
public interface IDynamicBizActivity {
    /**
     * 初始化 biz activity
     */
    void initView(boolean isFullScreen, boolean showBack, boolean showCloseAll);

    /**
     * 注册事件监听
     */
    void registerEvent();

    /**
     * 根据加载状态更新视图
     */
    void changedViewByLoadingState(DynamicWebviewLoadingState state);

    /**
     * 取消注册事件监听
     */
    void unRegisterEvent();

    /**
     * 设置 title text
     */
    void setTitleText(String title);

    /**
     * web 页面加载异常
     */
    void onPageLoadException();

    /**
     * web 页面接收错误
     */
    void onPageReceiveError();
}
