/*
 * Placeholder presenter for pages with no data requests: attaching and detaching a view both do
 * nothing.
 */
package com.chinaums.cscanb.views.common;

import com.chinaums.cscanb.mvpbase.RxPresenter;
import com.galdara.netconnect.mvpbase.IHintView;

/**
 * 特殊用途占位，某些页面没有数据请求相关事件，无需注入mpvp层
 */
public class NullPresenter extends RxPresenter {

    @Override
    public void attachView(IHintView view) {

    }

    @Override
    public void detachView() {

    }
}
