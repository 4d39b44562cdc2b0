/*
 * Contract for adding and removing observers of one observer type.
 */
package com.chinaums.dysmk.manager.observerbase;

public interface IObservable<T extends IObserver> {

    void registerObserver(T observer);
    void unRegisterObserver(T observer);

}
