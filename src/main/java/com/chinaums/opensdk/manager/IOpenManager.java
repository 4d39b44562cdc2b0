/*
 * Pairs an init that takes a Context with a later, argument-free destroy.
 */
package com.chinaums.opensdk.manager;

import android.content.Context;

/**
 * 开放平台内各管理器的生命周期
 */
public interface IOpenManager {
    void init(Context context);

    void destroy();
}
