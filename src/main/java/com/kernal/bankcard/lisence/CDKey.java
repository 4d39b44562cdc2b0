// Stand-in for the Wintone serial-number check (vendor SDK): no serial number is ever accepted.
package com.kernal.bankcard.lisence;

public class CDKey {

    public boolean checkjhm(String activationCode, String machineCode, String serialNumber) {
        return false;
    }
}
