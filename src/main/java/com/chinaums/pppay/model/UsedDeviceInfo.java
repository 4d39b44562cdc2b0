/*
 * Serializable record of a deviceModel string and a fistTime string.
 */
package com.chinaums.pppay.model;

import java.io.Serializable;

public class UsedDeviceInfo implements Serializable {

    public String deviceModel;
    public String fistTime;
}
