/*
 * Pushes a card-count change to every registered ICardNumObserver through updateFun0.
 */
package com.chinaums.dysmk.manager.cardbagmanager;

import com.chinaums.dysmk.manager.observerbase.AbsObservable;

public class AbsCardNumObservable extends AbsObservable<ICardNumObserver> {

    public void notifyObservers() {
        for (ICardNumObserver observer : this.observers) {
            observer.updateFun0();
        }
    }
}
