// Stand-in for the Wintone recognition parameters (vendor SDK).
package com.kernal.bankcard;

public class RecogParameterMessage {
    public boolean isCheckDevType = false;
    public String devcode = "";
}
