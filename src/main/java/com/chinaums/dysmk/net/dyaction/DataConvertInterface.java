/*
 * Declares one method that hands back a single T.
 */
package com.chinaums.dysmk.net.dyaction;

/**
 * 数据转换工具
 */
public interface DataConvertInterface<T> {
    T getDataObj();
}
