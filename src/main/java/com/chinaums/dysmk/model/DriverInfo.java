/*
 * MPosDriver subclass adding a driver id, identifier, name and printer flag.
 */
package com.chinaums.dysmk.model;

import android.text.TextUtils;

import com.chinaums.opensdk.device.model.MPosDriver;

public class DriverInfo extends MPosDriver {


    public int driverId;
    public String driverIdentifier;
    public String driverName;
    public Boolean driverSupportPrinter;

    /**
     * Compares only id, identifier and name, with TextUtils.equals treating two nulls as equal; a
     * null dInfo throws NullPointerException.
     */
    public Boolean equals(DriverInfo dInfo) {
        if (driverId == dInfo.driverId && TextUtils.equals(driverIdentifier, dInfo.driverIdentifier)
                && TextUtils.equals(driverName, dInfo.driverName)) {
            return true;
        }

        return false;
    }
}
