/*
 * Callback taking no arguments, for observers notified without any data.
 */
package com.chinaums.dysmk.manager.observerbase;

public interface UpdateFun0 {
    void updateFun0();
}
