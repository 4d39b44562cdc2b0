/*
 * Holds one shared observable, created when the class loads, that alerts every registered high-app
 * workspace observer of a change.
 */
package com.chinaums.dysmk.manager.workspacechange;

import com.chinaums.dysmk.manager.observerbase.AbsObservable;

public class HighAppChangeObservable extends AbsObservable<IHighAppWorkSpaceChangeObserver> {
    private static HighAppChangeObservable instance = new HighAppChangeObservable();

    public static HighAppChangeObservable getInstance() {
        return instance;
    }

    @Override
    public void notifyObservers() {
        // Each observer's updateFun1 receives null, so its implementation must cope with a null
        // argument.
        for (IHighAppWorkSpaceChangeObserver observer : observers) {
            observer.updateFun1(null);
        }
    }
}
