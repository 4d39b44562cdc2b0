/*
 * Holds a debug value and a production value and returns one of them on each value() call, chosen
 * by the library's BuildConfig.DEBUG flag.
 */
package com.chinaums.smartcity.commonlib.utils.para;

import com.galdara.commonlib.BuildConfig;

/**
 * 双配置参数
 * 根据BuildConfig.DEBUG返回调试值或生产值
 */
public class Parameter2<T> implements IParameter<T> {

    T debgValue;
    T prodValue;

    @Override
    public T value() {
        return BuildConfig.DEBUG ? debgValue : prodValue;
    }

    public Parameter2(T debgValue, T prodValue) {
        this.debgValue = debgValue;
        this.prodValue = prodValue;
    }
}
