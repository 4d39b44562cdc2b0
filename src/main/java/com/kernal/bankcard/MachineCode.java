// Stand-in for the Wintone machine-code routine (vendor SDK): the device ids joined as they are.
package com.kernal.bankcard;

public class MachineCode {

    public String MachineNO(String version, String deviceId, String androidId, String simId) {
        return version + "," + deviceId + "," + androidId + "," + simId;
    }
}
