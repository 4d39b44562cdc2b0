// Stand-in for the Wintone device fingerprint (vendor SDK).
package com.kernal.bankcard.lisence;

public class DeviceFP {
    public String deviceid = null;
}
