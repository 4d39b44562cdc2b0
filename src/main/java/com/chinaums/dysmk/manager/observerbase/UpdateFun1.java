/*
 * Callback receiving one value; the login observer gets its new status through it.
 */
package com.chinaums.dysmk.manager.observerbase;

public interface UpdateFun1<T> {

    void updateFun1(T t);

}
