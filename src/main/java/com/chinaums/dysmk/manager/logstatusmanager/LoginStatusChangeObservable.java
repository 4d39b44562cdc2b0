/*
 * Passes one login status to every observer in the inherited list, in the order they were
 * registered.
 */
package com.chinaums.dysmk.manager.logstatusmanager;

import com.chinaums.dysmk.manager.observerbase.AbsObservable;

public class LoginStatusChangeObservable extends AbsObservable<ILoginStatusChangeObserver> {


    public void notifyObservers(LoginStatusModel.eLoginStatus status) {
        for (ILoginStatusChangeObserver observer : observers) {
            observer.updateFun1(status);
        }
    }

}
