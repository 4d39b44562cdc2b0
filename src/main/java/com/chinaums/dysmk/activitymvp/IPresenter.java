/*
 * Empty interface that the presenter contracts of each screen extend.
 */
package com.chinaums.dysmk.activitymvp;

public interface IPresenter{

}
