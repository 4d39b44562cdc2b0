/*
 * Generic abstract callback whose one method, doSomething, takes a value of type T.
 */
package com.chinaums.dysmk.callback;

public abstract class ResPonse<T> {

    public abstract void doSomething(T t);
}
