/*
 * Marks observers of high-app workspace changes, which HighAppChangeObservable notifies through
 * the one-argument updateFun1.
 */
package com.chinaums.dysmk.manager.workspacechange;

import com.chinaums.dysmk.manager.observerbase.IObserver;
import com.chinaums.dysmk.manager.observerbase.UpdateFun1;

public interface IHighAppWorkSpaceChangeObserver extends IObserver, UpdateFun1 {
}
