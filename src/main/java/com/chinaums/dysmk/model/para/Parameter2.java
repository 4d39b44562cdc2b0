/*
 * Holds two alternative values and returns debgValue when ConfigManager.isSand is true, otherwise
 * prodValue, reading the flag again on every value() call.
 */
package com.chinaums.dysmk.model.para;

import com.chinaums.dysmk.manager.ConfigManager;

public class Parameter2<T> implements IParameter<T> {

  T debgValue;
  T prodValue;

  @Override
  public T value() {
    return ConfigManager.isSand ? debgValue : prodValue;
  }

  public Parameter2(T debgValue, T prodValue) {
    this.debgValue = debgValue;
    this.prodValue = prodValue;
  }
}
