/*
 * Marks observers of resource workspace changes, which ResWorkSpaceChangeObservable notifies
 * through the no-argument updateFun0.
 */
package com.chinaums.dysmk.manager.workspacechange;

import com.chinaums.dysmk.manager.observerbase.IObserver;
import com.chinaums.dysmk.manager.observerbase.UpdateFun0;

public interface IResWorkSpaceChangeObserver extends IObserver, UpdateFun0 {
}
