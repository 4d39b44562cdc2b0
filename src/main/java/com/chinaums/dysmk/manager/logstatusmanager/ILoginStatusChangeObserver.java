/*
 * Observer type for login state changes; each notification delivers the new LOG_IN or LOG_OUT
 * value through updateFun1.
 */
package com.chinaums.dysmk.manager.logstatusmanager;

import com.chinaums.dysmk.manager.observerbase.IObserver;
import com.chinaums.dysmk.manager.observerbase.UpdateFun1;

public interface ILoginStatusChangeObserver extends IObserver, UpdateFun1<LoginStatusModel.eLoginStatus> {
}
