/*
 * Contract for a source of a configured value of type T, read through value().
 */
package com.chinaums.smartcity.commonlib.utils.para;

public interface IParameter<T> {
    T value();
}
