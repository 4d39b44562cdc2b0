// Stand-in for the Wintone recognition result (vendor SDK).
package com.kernal.bankcard;

public class ResultMessage {
    public int ReturnAuthority;
}
