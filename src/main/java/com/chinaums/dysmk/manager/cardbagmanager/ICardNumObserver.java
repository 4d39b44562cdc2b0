/*
 * Observer for card-count changes, pairing IObserver with the argument-free updateFun0 callback.
 */
package com.chinaums.dysmk.manager.cardbagmanager;

import com.chinaums.dysmk.manager.observerbase.IObserver;
import com.chinaums.dysmk.manager.observerbase.UpdateFun0;

public interface ICardNumObserver extends IObserver, UpdateFun0 {
}
