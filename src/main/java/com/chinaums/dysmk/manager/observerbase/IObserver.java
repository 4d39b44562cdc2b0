/*
 * Marker type with no methods; observables accept only observers whose types extend it.
 */
package com.chinaums.dysmk.manager.observerbase;

public interface IObserver {
}
