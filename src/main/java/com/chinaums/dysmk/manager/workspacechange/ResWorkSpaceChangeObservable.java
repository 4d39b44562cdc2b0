/*
 * Holds one shared observable, built when the class loads, that alerts each registered resource
 * workspace observer of a change by calling updateFun0, which passes no data.
 */
package com.chinaums.dysmk.manager.workspacechange;

import com.chinaums.dysmk.manager.observerbase.AbsObservable;

public class ResWorkSpaceChangeObservable extends AbsObservable<IResWorkSpaceChangeObserver> {
    /**
     * Created eagerly, so getInstance always returns this same object.
     */
    private static ResWorkSpaceChangeObservable instance = new ResWorkSpaceChangeObservable();

    public static ResWorkSpaceChangeObservable getInstance() {
        return instance;
    }

    @Override
    public void notifyObservers() {
        for (IResWorkSpaceChangeObserver observer : observers) {
            observer.updateFun0();
        }
    }
}
