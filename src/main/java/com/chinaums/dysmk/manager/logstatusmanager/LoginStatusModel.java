/*
 * Defines the two login states the status manager stores and broadcasts.
 */
package com.chinaums.dysmk.manager.logstatusmanager;

public class LoginStatusModel {

    public enum eLoginStatus{
        LOG_IN,
        LOG_OUT,
    }

}
