/*
 * Callback receiving two values of independent types in one notification.
 */
package com.chinaums.dysmk.manager.observerbase;

public interface UpdateFun2<T,R> {

    void updateFun2(T t,R r);
}
