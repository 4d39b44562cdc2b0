/*
 * Supplies one value of type T, which the implementation chooses at call time.
 */
package com.chinaums.dysmk.model.para;

public interface IParameter<T> {
  T value();
}
