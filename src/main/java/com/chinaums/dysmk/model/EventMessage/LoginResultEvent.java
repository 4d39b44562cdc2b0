/*
 * Plain holder pairing a login success flag with a result message, both set in the constructor.
 */
package com.chinaums.dysmk.model.EventMessage;

public class LoginResultEvent {
  public LoginResultEvent(boolean issuccess, String resultinfo) {
    this.issuccess = issuccess;
    this.resultinfo = resultinfo;
  }

  public boolean issuccess;
  public String resultinfo;

}
