/*
 * Defines the contract each dynamic web processor implements. process receives the assembled
 * web-host data, and onCallback receives activity results by request code. getProcessorType,
 * getType and getLevel describe the processor so callers can classify it, and onDestory lets it
 * release resources when its activity is destroyed.
 */
package com.chinaums.opensdk.load.process;

import android.app.Activity;
import android.content.Intent;

import com.chinaums.opensdk.load.model.data.DynamicWebModel;

/**
 * 动态交互接口
 */
public interface IDynamicProcessor {

    /**
     * 处理请求
     *
     * @param model    Web宿主的组装数据
     */
    public void process(DynamicWebModel model);

    /**
     * 具体见{@link DynamicRequestType}
     */
    public DynamicRequestType getProcessorType();

    /**
     * processor处理回调
     */
    public void onCallback(DynamicWebModel model, int requestCode, Intent data);

    /**
     * 同步异步标识
     */
    public enum DynamicRequestType {

        SYNCHRONIZED, ASYNCHRONIZED;
    }

    /**
     * 处理器标识类型
     */
    public int getType();

    /**
     * 处理器级别
     */
    public int getLevel();

    /**
     * 处理器级别
     */
    public int getLevel(String method);

    /**
     * 是否是同步处理器
     */
    public Boolean IsSynchronizedProcessor();

    /**
     * 销毁时的释放操作
     */
    public void onDestory(Activity act);
}
