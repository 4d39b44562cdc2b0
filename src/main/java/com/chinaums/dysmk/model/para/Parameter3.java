/*
 * Holds three alternatives and picks one on each value() call by checking the ConfigManager flags
 * isSand, isUAT and isProd in that order.
 */
package com.chinaums.dysmk.model.para;

import com.chinaums.dysmk.manager.ConfigManager;

public class Parameter3<T> implements IParameter<T> {

  T debgValue;
  T uatValue;
  T prodValue;

  public Parameter3(T debgValue, T uatValue, T prodValue) {
    this.debgValue = debgValue;
    this.uatValue = uatValue;
    this.prodValue = prodValue;
  }

  @Override
  public T value() {
    // The first true flag wins, so isSand overrides the others; when none of the three is set the
    // result is null, which callers must handle.
    return ConfigManager.isSand ? debgValue
        : ConfigManager.isUAT ? uatValue : ConfigManager.isProd ? prodValue : null;
  }
}
