/*
 * Declares one method that hands back a List of T.
 */
package com.chinaums.dysmk.net.dyaction;

import java.util.List;

/**
 * 数据转换工具
 */
public interface DataConvertArrayInterface<T> {
    List<T> getDataObj();
}
