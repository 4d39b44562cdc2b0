// Stand-in for the Wintone online-authorisation parameters (vendor SDK).
package com.kernal.bankcard;

public class AuthParameterMessage {
    public String sn = "";
}
