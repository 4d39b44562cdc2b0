/*
 * Serializable instalment option: period, amount and fee values, stored as strings.
 */
package com.chinaums.pppay.model;

import java.io.Serializable;

public class InstalmentInfo implements Serializable {

    public String installPeriod;
    public String instalmentAmt;
    public String instalmentFee;
    public String realInstalmentFee;
}
