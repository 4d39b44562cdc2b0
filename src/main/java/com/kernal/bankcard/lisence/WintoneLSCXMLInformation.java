// Stand-in for the Wintone licence-file record (vendor SDK).
package com.kernal.bankcard.lisence;

public class WintoneLSCXMLInformation {
    public String anoString;
    public String snoString;
    public String deviceIdString;
}
