package com.chinaums.dysmk.manager.observerbase;

import java.util.ArrayList;

/**
 * Keeps observers in registration order with no duplicates, compared by equals().
 */
public abstract class AbsObservable<T extends IObserver> implements IObservable<T> {

    protected ArrayList<T> observers = new ArrayList<>();


    @Override
    public void registerObserver(T observer) {
        // Skips an observer already present so it is not notified twice.
        if (observers.indexOf(observer)<0){
            observers.add(observer);
        }
    }

    @Override
    public void unRegisterObserver(IObserver observer) {
        if (observers.indexOf(observer)>=0){
            observers.remove(observer);
        }
    }

    /**
     * Tells every registered observer of a change; observables whose observers take no argument
     * override it (the others notify through methods of their own).
     */
    public void notifyObservers() {
    }
}
