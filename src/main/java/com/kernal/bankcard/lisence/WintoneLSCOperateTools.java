// Stand-in for the Wintone licence-file reader (vendor SDK): no licence file is found for any device.
package com.kernal.bankcard.lisence;

public class WintoneLSCOperateTools {

    public static WintoneLSCXMLInformation ReadAuthFile(String deviceId) {
        return null;
    }
}
