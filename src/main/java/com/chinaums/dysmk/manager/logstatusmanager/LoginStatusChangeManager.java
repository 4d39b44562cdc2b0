/*
 * Holds the app's one current login state and broadcasts each change to registered observers.
 * getInstance creates the single instance lazily under the class lock. The state starts as
 * LOG_OUT, and setStatus stores the new value before notifying, so an observer that calls isLogin
 * during its update already sees the new state.
 */
package com.chinaums.dysmk.manager.logstatusmanager;

public class LoginStatusChangeManager extends LoginStatusChangeObservable {

    private LoginStatusModel.eLoginStatus loginstatus = LoginStatusModel.eLoginStatus.LOG_OUT;


    private static LoginStatusChangeManager instance;
    public static synchronized LoginStatusChangeManager getInstance(){
        if (instance ==null){
            instance =new LoginStatusChangeManager();
        }
        return instance;
    }

    private LoginStatusChangeManager(){

    }

    /**
     * Notifies even when the value is unchanged, so calling setLogin twice delivers LOG_IN twice.
     */
    public void setStatus(LoginStatusModel.eLoginStatus loginstatus){
        this.loginstatus =loginstatus;
        notifyObservers(loginstatus);
    }


    public static boolean isLogin(){
        return getInstance().getLoginStatus().equals(LoginStatusModel.eLoginStatus.LOG_IN);
    }

    public static synchronized void setLogin(){
       getInstance().setStatus(LoginStatusModel.eLoginStatus.LOG_IN);
    }
    public static synchronized void setLogOut(){
        getInstance().setStatus(LoginStatusModel.eLoginStatus.LOG_OUT);
    }



    public LoginStatusModel.eLoginStatus getLoginStatus(){
        return loginstatus;
    }



}
